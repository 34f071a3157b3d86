/*
 * Central table of shared values for the client: server endpoint paths, broadcast action names,
 * UDP command codes, status and type codes, and storage folders, plus a few helpers that read
 * saved settings from PreferencesManager. Most endpoint constants are built once, when the class
 * is first loaded, by joining a base such as domainUrl, ClientConfig.ModuleServer or a folder
 * prefix with a fixed suffix, so later changes to those bases do not reach them. The mutable
 * static fields are shared process-wide state. InitValue fills user and UDP fields from
 * preferences, and getCentralInterfaceServer and getModuleInterfaceServer fill their server fields
 * on first call and then return the cached value. hasUpdate and setUpdateStats share
 * hasUpdateModleList as an in-memory set of activity-and-module keys.
 */
package com.evdazo.f3.android.corea.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.base.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Constants {
	public static final String QUIT_CIRCLE = "QuitCircle";
	public static final String JOIN_CIRCLE = "JoinCircles";
	/**
	 * Holds keys of the form canonicalActivityClassName + "_" + moduleType, added by
	 * setUpdateStats and tested by hasUpdate. It is static and in memory only, so it starts empty
	 * each time the process starts, and no code here ever removes an entry.
	 */
	public static List<String> hasUpdateModleList = new ArrayList<String>();

	/**
	 * Read once per initializer: every static final below that is built from domainUrl copies its
	 * value when Constants loads. Assigning a new domainUrl later changes only code that reads the
	 * field at call time, such as GetCsaUrl, or nested classes not yet loaded.
	 */
	public static String domainUrl = ClientConfig.ModuleServer + "/";
	/**
	 * userId, password and imei are filled from preferences by InitValue; until it runs they stay
	 * empty strings.
	 */
	public static String userId = "";
	public static String password = "";
	public static String imei = "";
	// 接口地址
	public static String MODULE_INTERFACE_SERVER = "";// 模块api地址
	/**
	 * Stays empty until getCentralInterfaceServer fills it; that method tests for empty to decide
	 * whether to load a value, so clearing it forces a reload on the next call.
	 */
	public static String MAIN_INTERFACE_SERVER = "";// 中心服务地址
	/**
	 * Not final, yet it is joined into the paths below while the class loads. Each such path must
	 * be declared after this line; a forward reference by simple name in a static initializer does
	 * not compile.
	 */
	public static String MAIN_INTERFACE_FOLDER = "/FrameworkA";
	// 推送地址

	public static String PUSH_BAIDU_BINGING = MAIN_INTERFACE_FOLDER + "/UpdateBaiduPushParams";
	public static String GET_THIRD_PART_CONFIG = MAIN_INTERFACE_FOLDER + "/GetThirdPartConfig";
	
	// 客户端个性化信息
	public static String INTERFACE_GET_CLIENTPARAM = MAIN_INTERFACE_FOLDER + "/GetAppConfig";
	
	/**
	 * Ec中心参数
	 */
	public static String USER_CENTRE_NEW_INTERFACE_FOR_ECPARAMS=MAIN_INTERFACE_FOLDER + "/GetECClientParams";
	

	// 用户登录授权
	public static String USER_LOGIN_AUTHORIZE = ClientConfig.ModuleServer
			+ MAIN_INTERFACE_FOLDER + "/LoginAuthorize";

	/**
	 * Unlike its neighbours this is a full URL, built from ClientConfig.ModuleServer and a literal
	 * folder rather than MAIN_INTERFACE_FOLDER, so changing that field does not affect it.
	 */
	public static final String UPDATEECCLIENTVISITINFO = ClientConfig.ModuleServer
			+ "/FrameworkA/UpdateECClientVisitInfo";

	// 用户注册
	public static String INTERFACE_ASYNC_USER = MAIN_INTERFACE_FOLDER + "/RegistMobileClient";
	// 获取注册验证码
	public static String INTERFACE_GET_REG_VERIFICATIONCODE = MAIN_INTERFACE_FOLDER
			+ "/GetRegVerificationCode";
	// 发送反馈到ECECC
	public static String INTERFACE_SSUBMITADVICETOECECC = MAIN_INTERFACE_FOLDER
			+ "/SubmitAdviceToECECC";
	// 检查更新
	public static String INTERFACE_CHECKVERSION = MAIN_INTERFACE_FOLDER + "/CheckClientVersion";
	/**
	 * These MAIN_INTERFACE_FOLDER paths carry no host; the caller must prefix a server address.
	 */
	public static String INTERFACE_SUBMITSYSTEMLOG = MAIN_INTERFACE_FOLDER + "/SubmitSystemLog";
	public static String INTERFACE_SUBMITERRORLOG = MAIN_INTERFACE_FOLDER + "/AppLog";

	// udp和tcp通讯
	public static String TT_UDP_SERVER = "";// 消息通道，IP地址
	/**
	 * Default port, replaced by InitValue only when the stored UDP port is greater than zero; a
	 * stored 0 or a negative value keeps 8080.
	 */
	public static int TT_UDP_PORT = 8080;// 消息通道，端口

	/**
	 * PushA paths start with "/" and carry no host, so they are meant to be appended to a server
	 * address with no trailing slash.
	 */
	public static String INTERFACE_RECEIVENMS = "/PushA/ReceiveNMSContent";

	public static String INTERFACE_ReceiveNMS_XMLINFO = "/PushA/ReceiveNMS";

	// 获取消息内容中的图片地址
	public static String INTERFACE_GETFILE = "/PushA/File" + "?fileid=";

	public static String INTERFACE_UPLOADUSERLOG = "/PushA/SubmitUserLog";
	public static String INTERFACE_GETMSGNOTIFY = "/PushA/SearchNMSPushs";

	// 同步收件箱类型
	public static String INTERFACE_ASYNC_MSGTYPE = "/PushA/SyncMsgType";
	// 同步公众号
	public static String INTERFACE_ASYNC_COMAPP = "/PushA/SyncCompanyApp";
	public static String INTERFACE_GET_MSGTYPE = "/PushA/GetMsgTypeInfo";
	public static String INTERFACE_SET_MSGTYPE = "/PushA/MsgTypeSet";
	public static String INTERFACE_GET_UPLOADFILE_INFO = "/SendA/GetUploadFileInfo";// 获取上传文件进度
	public static String INTERFACE_UPLOADFILE_BREAKPOINT = "/SendA/UploadFileBreakPoint";
	public static String INTERFACE_SENDF3 = "/SendA/SendF3";
	/**
	 * ForceLoginType, AdviceLoginType and WithoutLoginType use 1, 2 and 3, the same numbers as
	 * REGISTER_TYPE_FORCE, REGISTER_TYPE_ADVICE and REGISTER_TYPE_VIRTUAL further down.
	 */
	public static final int ForceLoginType = 1;// 强制登录 --- 输入用户名和密码
	public static final int AdviceLoginType = 2;// 建议登录 ---点击进入收集信息页
	public static final int WithoutLoginType = 3;// 不需登录 ---- 点击登陆按钮，进入控制面板
	public static final int AllPhone = 0;// 所有的手机
	public static final int MobilePhone = 1;
	public static final int UnicomPhone = 2;
	public static final int telecomPhone = 3;
	/**
	 * Defaults that InitValue may overwrite with values read from preferences.
	 */
	public static String REGIST_SEND_MESSAGE_PHONENUM_CMCC = "106500000000000001";
	public static String REGIST_SEND_MESSAGE_PHONENUM_UNICOM = "106900000001";
	public static String REGIST_SEND_MESSAGE_PHONENUM_NOTCMCC = "106900000001";
	public static final int InnerPhone = 10;// 内部手机号码，只存在于域内部通过IP方式完成，不需要接入，不需要检查号码
	/**
	 * Both start at 0; for msisdnType that equals AllPhone.
	 */
	public static int loginType = 0;
	public static int msisdnType = 0;
	public static final int platform = 5;// 2:iPhone 5:Android ，在gps备选用

	// Covera
	public static String COVERA_INTERFACE_GETCOVERMESSAGE = "/Covera/GetCoverMessage";

	// ---------General Notification for Interface
	public static final String BROADCAST_REFRESH_INBOX_LIST = "com.evdazo.tt.ec690571.REFRESH_INBOX_LIST";
	/**
	 * Android matches broadcast actions by exact string, so sender and receiver must use the same
	 * constant; changing a value silently disconnects receivers still registered with the old one.
	 */
	public static final String BROADCAST_REFRESH_OUTBOX_LIST = "com.evdazo.tt.ec690571.REFRESH_OUTBOX_LIST";
	public static final String BROADCAST_REFRESH_INBOX_PROGRESS = "com.evdazo.tt.ec690571.REFRESH_INBOX_PROGRESS";
	public static final String BROADCAST_REFRESH_COMPANYAPP_LIST = "com.evdazo.tt.ec690571.REFRESH_COMPANYAPP_LIST";
	public static final String BROADCAST_REFRESH_SETTING_LIST = "com.evdazo.tt.ec690571.REFRESH_SETTING_LIST";
	public static final String BROADCAST_CREATED_ACTIVITY = "com.evdazo.tt.ec690571.BROADCAST_CREATED_ACTIVITY";
	public static final String BROADCAST_GET_MSGTYPE_SUCCESS = "com.evdazo.tt.ec690571broadcast_get_msgtype_success";
	public static final String BROADCAST_ASYNC_USER_SUCCESS = "com.evdazo.tt.ec690571.ASYNC_USER_SUCCESS";

	// ---------Broadcast Notification for Application-component
	public final static String BROADCAST_SETTING_CHANGED = "com.evdazo.tt.ec690571.BROADCAST_SETTING_CHANGED";
	// 收到最新推送消息
	public static final String BROADCAST_RECEIVED_NEW_MESSAGE = "com.evdazo.tt.ec690571.android.braodcast_action_received_new_message";
	public static final String BROADCAST_OPEN_CLIENT = "com.evdazo.tt.ec690571.android.braodcast_action_open_client";
	public static final String BROADCAST_OPEN_PUSHB = "com.evdazo.tt.ec690571.android.braodcast_action_open_pushb";
	public static final String BROADCAST_PUSHB_RECEIVED_NEW_MESSAGE = "com.evdazo.tt.ec690571.android.braodcast_pushb_action_received_new_message";
	public static final String BROADCAST_PUSHB_ACTION_RECEIVENMS = "com.evdazo.tt.ec690571.android.braodcast_pushb_action_receive_msg";
	public static final String BROADCAST_PUSHB_GET_MSGTYPE_SUCCESS = "com.evdazo.tt.ec690571.pushb.broadcast_get_msgtype_success";
	public static final String BROADCAST_REFRESH_INBOX_LIST_BYUSER = "com.evdazo.tt.ec690571.refresh_inbox_list_byuser";
	public static final String BROADCAST_PUSHB_REFRESH_INBOX_LIST_BYUSER = "com.evdazo.tt.ec690571.pushb.refresh_inbox_list_byuser";
	public static final String BROADCAST_PUSHB_REFRESH_INBOX_LIST = "com.evdazo.tt.ec690571.pushb.refresh_inbox_list";
	public static final String BROADCAST_PUSHB_REFRESH_INBOX_PROGRESS = "com.evdazo.tt.ec690571.pushb.refresh_inbox_progress";
	public static final String BROADCAST_REFRESH_NOFIGY = "com.evdazo.tt.ec690571.broadcast_refresh_nofigy";
	public static final String BROADCAST_PUSHB_REFRESH_NOFIGY = "com.evdazo.tt.ec690571.pushb.broadcast_refresh_nofigy";
	public static final String BROADCAST_PUSHB_REFRESH_ICON = "com.evdazo.tt.ec690571.pushb.broadcast_refresh_icon";

	public static final String BROADCAST_TAB_CHANGE = "com.ddo.pet.BROADCAST_TAB_CHANGE";

	public static final String BROADCAST_APPWIDGET_UPWARD = "com.evdazo.tt.ec690571.android.service.UpwardService";
	public static final String BROADCAST_APPWIDGET_DOWNWARD = "com.evdazo.tt.ec690571.android.service.DownwardService";

	public static final String BROADCAST_ASYNC_SERVERINFO_SUCCESS = "com.evdazo.tt.ec690571.broadcast_async_serverinfo_success";
	public static final String BROADCAST_CHAT_ADD_SUCCESS = "BROADCAST_CHAT_ADD_SUCCESS";

	/**
	 * Same numbers as the login-type constants above: force 1, advice 2, virtual 3.
	 */
	public static final int REGISTER_TYPE_FORCE = 1;
	public static final int REGISTER_TYPE_ADVICE = 2;
	public static final int REGISTER_TYPE_VIRTUAL = 3;

	public static final String COMMAND_UPLOAD_ERROR_LOG = "CMD_UPLOAD_SYSTEM_LOG";
	// ---------Broadcast Notification for Android Application

	public static final String TT_BROADCAST_ACTION_RECEIVENMS = "com.evdazo.tt.ec690571.android.braodcast_action_receive_msg";
	public static final String TT_BROADCAST_ACTION_SEND_MSG_DONE = "com.evdazo.tt.ec690571.android.braodcast_action_send_msg_done";
	public static final String TT_BROADCAST_ACTION_SEND_MSG_FAIL = "com.evdazo.tt.ec690571.android.braodcast_action_send_msg_fail";

	public static final String UDP_BROADCAST_ACTION_RECEIVENMS = "com.evdazo.tt.ec690571.udp_braodcast_action_receivenms";
	public static final String UDP_BROADCAST_ACTION_BIND = "com.evdazo.tt.ec690571.udp_braodcast_action_bind";
	public static final String UDP_BROADCAST_ACTION_BIND_RESP = "com.evdazo.tt.ec690571.udp_braodcast_action_bind_resp";
	public static final String UDP_BROADCAST_ACTION_ACTIVE_ESP = "com.evdazo.tt.ec690571.udp_braodcast_action_active_resp";

	public static final String TT_DOWNLOADTHREADNAME = "download_ttmessage_thread";
	/**
	 * Request command codes for the UDP channel; 4 is not assigned.
	 */
	public static final int TT_UDPCOMMAND_BIND = 1;
	public static final int TT_UDPCOMMAND_UNBIND = 2;
	public static final int TT_UDPCOMMAND_RECEIVE_MSG = 3;
	public static final int TT_UDPCOMMAND_ACTIVE = 5;

	/**
	 * Each response code is its request code with the top bit set, e.g. bind 1 becomes 0x80000001.
	 * In a Java int that bit is the sign, so 0x80000001 is -2147483647, and any comparison must be
	 * done as int, not as a widened unsigned value.
	 */
	public static final int TT_UDPCOMMAND_BIND_RESP = 0x80000001;
	public static final int TT_UDPCOMMAND_UNBIND_RESP = 0x80000002;
	public static final int TT_UDPCOMMAND_RECEIVE_MSG_RESP = 0x80000003;
	public static final int TT_UDPCOMMAND_ACTIVE_RESP = 0x80000005;

	/**
	 * Message format codes on the UDP channel, separate from the command codes above.
	 */
	public static final int TT_UDPMSG_FORMAT_MESGRES = 2;
	public static final int TT_UDPMSG_FORMAT_IPPUSH = 3;
	// ---------Auxiliary Veriable
	public static final int TT_UDP_LOGIN_INTERVAL = 20;
	public static final int TT_UDP_DELAYTIME = 10;
	public static final int TT_UDP_DETECT_INNERVAL = 30;
	public static final int TT_CHECK_RECEIVE_MESSAGE_INTERVAL = 150;

	public static final int TT_GET_MESSAGE_NOTIFY_INTERVAL = 60;
	// 推送方式
	public static final int IPPUSH_FLAG_OPEN = 1;
	/**
	 * Push flag: 1 means open and 0 means closed.
	 */
	public static final int IPPUSH_FLAG_CLOSE = 0;

	/**
	 * **************file path setting
	 */

	public static String SDCARD = Environment.getExternalStorageDirectory()
			.toString();
	/**
	 * SDCARD is read from Environment once, when the class loads. If external storage were
	 * "/storage/emulated/0", TT_ROOT would be "/storage/emulated/0/F3/ec690571v25/".
	 */
	public static final String TT_ROOT = SDCARD + File.separator + "F3"
			+ File.separator + "ec690571v25" + File.separator;

	/**
	 * Every folder built from TT_ROOT ends with File.separator, so a file name can be appended
	 * directly without adding a separator.
	 */
	public static final String TT_STORE = TT_ROOT + "store" + File.separator;
	public static final String TT_CRASH = TT_ROOT + "crash" + File.separator;
	public static final String TT_TEMP = TT_ROOT + "temp" + File.separator;
	public static final String TT_VOICE = TT_ROOT + "audio"
	+ File.separator;
	public static final String TT_APK = TT_ROOT + "apk" + File.separator;
	/**
	 * Sits beside TT_ROOT rather than under it, and builds the same string as YY_ROOT further
	 * down.
	 */
	public static final String TT_DOWNLOAD_ROOT = SDCARD + File.separator
			+ "F3Download" + File.separator;
	public static final String TT_COMPANY_APP_FOLDER = TT_ROOT + "com_app"
			+ File.separator;
	public static final String TT_HELP_FOLDER = TT_ROOT + "help"
			+ File.separator;
	/**
	 * Lives under the download root, not TT_ROOT, unlike the other media folders.
	 */
	public static final String VIDEOC_MP3_FILE = TT_DOWNLOAD_ROOT + "mp3File"
			+ File.separator;
	public static final String TT_IMG_CACHE_FOLDE = TT_ROOT + "Cache"
			+ File.separator;

	/**
	 * Nested inside TT_STORE; its last segment equals TT_CACHE_FOLDE_RNAME, which holds only the
	 * bare folder name.
	 */
	public static final String TT_LOCAL_CACHE = TT_STORE + "LocalCache"
			+ File.separator;
	public static final String TT_CACHE_FOLDE_RNAME = "LocalCache";

	public static final String NEW_VIDEO = TT_ROOT + "new_video"
			+ File.separator;
	public static final String NEW_VOICE = TT_ROOT + "new_voice"
			+ File.separator;
	public static final String NEW_PIC = TT_ROOT + "new_pic"
			+ File.separator;

	/**
	 * A bare file name with no folder; callers join it with a directory such as TT_TEMP or
	 * NEW_PIC.
	 */
	public static final String TEMPPIC = "temp.jpg";

	public static final String TT_MUSIC = TT_ROOT + "music"
			+ File.separator;


	// =------------ 今日资讯 指定路径 Start

	public static final String MODULE_NEWS_INTERFACE_SERVER = domainUrl
			+ "newsa/";

	/**
	 * domainUrl already ends with "/", so "newsa/" and then "GetCatagory" give a single-slash path
	 * like domainUrl + "newsa/GetCatagory".
	 */
	public static final String GET_NEWS_CATAGORY_PATH = MODULE_NEWS_INTERFACE_SERVER
			+ "GetCatagory";
	public static final String GET_NEWS_LIST_PATH = MODULE_NEWS_INTERFACE_SERVER
			+ "GetNewsList";
	public static final String GET_NEWS_GetNewsContent_PATH = MODULE_NEWS_INTERFACE_SERVER
			+ "GetNewsContent";
	public static final String GET_NEWS_GetFile_PATH = MODULE_NEWS_INTERFACE_SERVER
			+ "GetFile";

	// ------------- 指定路径 End


	public static final String NativeTypeWeibo = "1";

	/*
	 * ----------- file transport Start
	 */
	public final static String YY_ROOT = SDCARD + File.separator + "F3Download"
			+ File.separator;

	/**
	 * Download subfolders under YY_ROOT, each ending with a separator.
	 */
	public final static String YY_FILE = YY_ROOT + "file" + File.separator;
	public final static String YY_PICTURE = YY_ROOT + "picture" + File.separator;

	/**
	 * View mode codes: 0 for list and 1 for icons.
	 */
	public static final int LIST_VIEW_TYPE_LIST = 0;
	public static final int LIST_VIEW_TYPE_ICON = 1;

	public static final int TEST_CODE_SEND_DISTANCE = 180;

	/**
	 * Edit mode codes 0 to 4: new, draft, reply, view and forward.
	 */
	public static final int MSG_EDIT_TYPE_NEW = 0;// 新建消息
	public static final int MSG_EDIT_TYPE_DRAFT = 1;// 草稿消息
	public static final int MSG_EDIT_TYPE_REPLY = 2;// 回复消息
	public static final int MSG_EDIT_TYPE_VIEW = 3;// 查看消息

	public static final int MSG_EDIT_TYPE_FORWARD = 4;// 转发消息

	/*
	 * --------消息列表常量定义
	 */

	public static final int TT_GET_MESSAGE_NOTIFY_DAYSPAN = 3;

	/**
	 * 消息列表的常量定义
	 */
	public static final int MSG_STATUS_WRITING = 10;// 编辑中
	/**
	 * Status codes are not in declaration order: SEND_ARRIVED is 35 and SEND_READED is 45, between
	 * the send states 30 and 40, while download states run from 50 to 80 and read is 90.
	 */
	public static final int MSG_STATUS_SENDING = 20;// 发送中
	public static final int MSG_STATUS_SEND_DONE = 30;// 已成功发送。
	public static final int MSG_STATUS_SEND_FAIL = 40;// 发送失败。
	public static final int MSG_STATUS_DOWNLOADING = 50;
	public static final int MSG_STATUS_SEND_ARRIVED = 35;
	public static final int MSG_STATUS_DOWNLOAD_FAIL = 60;// 下载失败。
	public static final int MSG_STATUS_DOWNLOAD_DONE_ERROR = 70;
	public static final int MSG_STATUS_DOWNLOAD_DONE = 80;// 下载完成。
	public static final int MSG_STATUS_READED = 90;// 已阅读
	public static final int MSG_STATUS_SEND_READED = 45;

	/**
	 * A day count and a record count used as message deletion limits.
	 */
	public static final int DELETE_MSG_HOW_DATE = 15;
	public static final int DELETE_MSG_HOW_RECORDS = 100;

	/**
	 * 公众号关注状态标识
	 */
	public static final int COMPANY_APP_STATUS_GOT = 10;
	/**
	 * Followed is 10 and not followed is 0; no other values are defined.
	 */
	public static final int COMPANY_APP_STATUS_NO_GET = 0;

	/**
	 * 公众号类型标识
	 */
	public static final int COMPANYTYPE_ALL = 0;
	/**
	 * Company-app type filter: 0 for all, 1 for company and 2 for personal.
	 */
	public static final int COMPANYTYPE_COMPANY = 1;
	public static final int COMPANYTYPE_PERSONAL = 2;

	/**
	 * 登陆状态标识
	 */
	public static final int REGISTER_STATUS_INVALID = 0;
	/**
	 * Registration states: invalid 0, virtual 1 and success 9.
	 */
	public static final int REGISTER_STATUS_VIRTUAL = 1;
	public static final int REGISTER_STATUS_SUCCESS = 9;

	/**
	 * 消息状态标识
	 */
	public static final int MSGTYPE_STATUS_OPEN = 0;
	/**
	 * Message-type state codes: open 0, blocked 1 and deleted 2.
	 */
	public static final int MSGTYPE_STATUS_BLOCK = 1;
	public static final int MSGTYPE_STATUS_DELETE = 2;

	/**
	 * Settings item codes in steps of ten, from 10 to 50.
	 */
	public static final int SETTING_ITEM_RECOMMEND = 10;
	public static final int SETTING_ITEM_SUGGEST = 20;
	public static final int SETTING_ITEM_UPDATE = 30;
	public static final int SETTING_ITEM_HELP = 40;
	public static final int SETTING_ITEM_ABOUT = 50;

	/**
	 * Attachment kinds for a new edit, numbered 1 to 4.
	 */
	public static final int NEW_EDIT_FILE_TYPE_PIC = 1;
	public static final int NEW_EDIT_FILE_TYPE_VOICE = 2;
	public static final int NEW_EDIT_FILE_TYPE_VIDEO = 3;
	public static final int NEW_EDIT_FILE_TYPE_ATTA = 4;

	/**
	 * Package type values: 2 with a picture and 5 without.
	 */
	public static final int PACKAGETYPE_WITH_PICTURE = 2;
	public static final int PACKAGETYPE_WITHOUT_PICTURE = 5;

	/**
	 * 我要买模式下，补充说明flag和联系方式的flag
	 */
	public static final int MADE_NEW_EDIT = 1;
	/**
	 * Flags for the buy-mode editor: 1 for the supplementary-note form and 0 for the plain one.
	 */
	public static final int COMMON_MEG_EDIT = 0;

	/**
	 * Port kept as a String, for joining into URLs.
	 */
	public static final String SNSB_SERVER_PORT = "80";

	/**
	 * Interface fields are implicitly public static final. These URLs use a fixed host and do not
	 * follow domainUrl or any saved server setting.
	 */
	public interface Videoc {
		public static final String MODULE_VIDEOC_ROOT = "http://wxwap.vendor.example/";

		public static final String HOME = MODULE_VIDEOC_ROOT
				+ "video/video!listLayOut.action";
		public static final String MODULE_VIDEOC_DETAIL = MODULE_VIDEOC_ROOT
				+ "video!getVideoDetail.action";
		public static final String MODULE_VIDEOC_CATEGORY = MODULE_VIDEOC_ROOT
				+ "video/category!list.action?";

	}

	/**
	 * base aliases WEWAP_HOST_URL, so getCaptcha is built on that host; the other two hosts are
	 * only declared here.
	 */
	public interface Usercentre {
		public static final String CG5_HOST_URL = "http://b5.vendor.example/";
		public static final String WEWAP_HOST_URL = "http://wxwap.vendor.example/";
		public static final String WECHAT_HOST_URL = "http://wechat.vendor.example/";

		public static final String base = WEWAP_HOST_URL;
		public static final String getCaptcha = base + "getCaptcha.action";
	}

	/**
	 * Ends with "?" so the caller appends the query string directly.
	 */
	public static final String GET_SHORT_LINK = "http://t.vendor.example/shorturl/create?";

	// 用户协议地址
	public static final String PROTOCOL_ADDRESS = "http://bo.vendor.example/Mod/BackOffice/web/SNSA/Agreement.html";

	// ---------General Notification for 消息中心基本模块.

	static final String COVERA_INTERFACE_FOLDER = "/Covera/";

	// 获得shell广告数据
	static final String SHELLB_INTERFACE_FOLDER = "shellb/";
	/**
	 * Folder names have no leading slash because domainUrl already ends with one.
	 */
	static final String SHELLD_INTERFACE_FOLDER = "shelld/";
	public static final String SHELLB_GET_GETSHELLD = domainUrl
			+ SHELLB_INTERFACE_FOLDER + "getshellad";
	public static final String SHELLD_GET_GETSHELLD = domainUrl
			+ SHELLD_INTERFACE_FOLDER + "getshellad";

	/**
	 * Built from ClientConfig.ModuleServer and ends with "?", leaving the caller to add query
	 * parameters.
	 */
	public static final String GET_AUTHORITY = ClientConfig.ModuleServer + "/frameworka/getecinfo?";

	// ---------General Notification for SendA
	static final String SENDA_INTERFACE_FOLDER = "/SendA/";
	// ---------General Notification for SNSb上传文件、视频、图片.
	public static final String SNSB_SERVER_DOMAIN = domainUrl + "SNSa/api/";
	// 上传文件和视频
	public static final String SNSB_INTERFACE_UPLOAD = SNSB_SERVER_DOMAIN
			+ "/UploadFile?ECID=690571";
	/**
	 * SNSB_SERVER_DOMAIN ends with "api/" and the suffix starts with "/", and the fixed ECID query
	 * is part of the constant.
	 */
	public static final String SNSB_INTERFACE_UPLOADFILE = SNSB_SERVER_DOMAIN
			+ "/UploadVideo?ECID=690571";

	/**
	 * Returns the central server address, loading it lazily. On the first call with an empty
	 * cache, a saved central server from preferences wins and ClientConfig.Global_ServerDomain is
	 * the fallback. The result is cached in MAIN_INTERFACE_SERVER, so later calls skip preferences
	 * until that field is cleared.
	 */
	public static String getCentralInterfaceServer(Context context) {

		// Only an empty cache triggers a load; a value already set by any caller is returned as
		// is, even if preferences have since changed.
		if (StringUtil.isNullOrEmpty(MAIN_INTERFACE_SERVER)) {
			PreferencesManager pre = new PreferencesManager(context);
			if (!pre.getCentralServer().equalsIgnoreCase("")) {

				MAIN_INTERFACE_SERVER = pre.getCentralServer();

				if (!MAIN_INTERFACE_SERVER.contains("http")) {
					MAIN_INTERFACE_SERVER = "http://"
							+ MAIN_INTERFACE_SERVER;
				}

			} else {
				// The fallback is stored without the scheme check, so it is used exactly as
				// ClientConfig defines it.
				MAIN_INTERFACE_SERVER = ClientConfig.Global_ServerDomain;
			}

		}
		return MAIN_INTERFACE_SERVER;
	}

	/**
	 * Builds domainUrl + "Csa/" + url + "?ModuleType=" + param[0]; only the first vararg is used.
	 * Calling it with no extra argument throws ArrayIndexOutOfBoundsException, and a null first
	 * argument becomes the text "null".
	 */
	public static String GetCsaUrl(String url, Object... param) {
		String interfaceUrl = domainUrl + CSA_INTERFACE_FOLDER + url
				+ "?ModuleType=" + param[0];
		return interfaceUrl;
	}

	/**
	 * Declared after GetCsaUrl, which is fine because method bodies may read fields declared later
	 * in the class.
	 */
	static final String CSA_INTERFACE_FOLDER = "Csa/";
	public static final String CSA_GET_LEAVE_MESSAGE = "getmessage";
	public static final String CSA_SEND_MESSAGE = "sendmessage";
	public static final String CSA_PUSH_MESSAGE = "pushmessage";

	public static final String CSA_GET_CUSTOM_SERVICE = "getcustomerservice";
	public static final String CSA_UPLOAD_File = "uploadfile";
	public static final String CSA_NOTIFY_TRANS = "NotifyTrans";

	/**
	 * Same lazy load-and-cache pattern as getCentralInterfaceServer, but it reads the HTTP main
	 * server from preferences, caches it in MODULE_INTERFACE_SERVER and falls back to
	 * ClientConfig.ModuleServer.
	 */
	public static String getModuleInterfaceServer(Context context) {
		if (StringUtil.isNullOrEmpty(MODULE_INTERFACE_SERVER)) {
			PreferencesManager pre = new PreferencesManager(context);
			if (!pre.getHttpMainServer().equalsIgnoreCase("")) {

				MODULE_INTERFACE_SERVER = pre.getHttpMainServer();

				if (!MODULE_INTERFACE_SERVER.contains("http")) {
					MODULE_INTERFACE_SERVER = "http://"
							+ MODULE_INTERFACE_SERVER;
				}

			} else {
				MODULE_INTERFACE_SERVER = ClientConfig.ModuleServer;
			}

		}
		return MODULE_INTERFACE_SERVER;
	}

	/**
	 * Converts the int to text, so hasUpdate(a, 7) and hasUpdate(a, "7") test the same key.
	 */
	public static boolean hasUpdate(Activity context, int moduleType) {
		return hasUpdate(context, "" + moduleType);
	}

	/**
	 * True only if setUpdateStats already recorded this activity class together with this module
	 * type. For an activity class a.b.Home and module "7" the key is "a.b.Home_7". Anonymous
	 * classes have a null canonical name, which yields "null_7" and is shared by all of them.
	 */
	public static boolean hasUpdate(Activity context, String moduleType) {

		boolean result = false;
		if (hasUpdateModleList.contains(context.getClass()
				.getCanonicalName()
				+ "_" + moduleType)) {
			result = true;
		}

		return result;
	}

	/**
	 * Copies saved credentials, UDP settings and registration numbers from preferences into the
	 * static fields, then makes sure the module server is loaded. Fields whose guard fails keep
	 * their current values rather than being reset.
	 */
	public static void InitValue(Context context) {

		PreferencesManager pre = new PreferencesManager(context);

		userId = pre.getUserId("");
		password = pre.getUserPassword("");
		imei = Engine.getIMEI(context);

		if (!pre.getUDPMainServer().equalsIgnoreCase("")) {
			TT_UDP_SERVER = pre.getUDPMainServer();
		}

		// A non-positive stored port is ignored, keeping the current TT_UDP_PORT.
		if (pre.getUDPMainServerPort() > 0) {
			TT_UDP_PORT = pre.getUDPMainServerPort();
		}

		if (!pre.getUDPMainServer().equalsIgnoreCase("")) {
			REGIST_SEND_MESSAGE_PHONENUM_CMCC = pre.getRegToicpCMCC();
		}

		if (!pre.getUDPMainServer().equalsIgnoreCase("")) {
			REGIST_SEND_MESSAGE_PHONENUM_UNICOM = pre.getRegToicpUNICOM();
		}

		if (!pre.getUDPMainServer().equalsIgnoreCase("")) {
			REGIST_SEND_MESSAGE_PHONENUM_NOTCMCC = pre.getRegToicpTELECOM();
		}
		// The return value is ignored; the call exists to fill MODULE_INTERFACE_SERVER, and it
		// does nothing if that field is already set.
		Constants.getModuleInterfaceServer(context);

	}

	/**
	 * Delegates with the number as text, matching the key built by the int overload of hasUpdate.
	 */
	public static void setUpdateStats(Activity context, int moduleType) {

		setUpdateStats(context, "" + moduleType);

	}

	public static void setUpdateStats(Activity context, String moduleType) {

		// The contains check keeps the list free of duplicates, so calling this repeatedly for the
		// same activity and module adds one entry.
		if (!hasUpdateModleList.contains(context.getClass().getCanonicalName()
				+ "_" + moduleType)) {
			hasUpdateModleList.add(context.getClass().getCanonicalName() + "_"
					+ moduleType);
		}

	}

	// ------------- 推送B模块
	static final String PUSHB_INTERFACE_FOLDER = "/PushB/";

	/**
	 * PushB paths mirror the PushA set above under a different folder, and likewise have no host.
	 */
	public static String PUSHB_INTERFACE_RECEIVENMS = PUSHB_INTERFACE_FOLDER
			+ "ReceiveNMSContent";

	public static String PUSHB_INTERFACE_ReceiveNMS_XMLINFO = PUSHB_INTERFACE_FOLDER
			+ "ReceiveNMS";

	public static String PUSHB_INTERFACE_GETFILE = PUSHB_INTERFACE_FOLDER
			+ "File" + "?fileid=";

	public static String PUSHB_INTERFACE_UPLOADUSERLOG = PUSHB_INTERFACE_FOLDER
			+ "SubmitUserLog";
	public static String PUSHB_INTERFACE_GETMSGNOTIFY = PUSHB_INTERFACE_FOLDER
			+ "SearchNMSPushs";

	public static String PUSHB_INTERFACE_ASYNC_MSGTYPE = PUSHB_INTERFACE_FOLDER
			+ "SyncMsgType";

	public static String PUSHB_INTERFACE_ASYNC_COMAPP = PUSHB_INTERFACE_FOLDER
			+ "SyncCompanyApp";
	public static String PUSHB_INTERFACE_GET_MSGTYPE = PUSHB_INTERFACE_FOLDER
			+ "GetMsgTypeInfo";
	public static String PUSHB_INTERFACE_SET_MSGTYPE = PUSHB_INTERFACE_FOLDER
			+ "MsgTypeSet";
	public static String PUSHB_INTERFACE_SyncPushNotification = PUSHB_INTERFACE_FOLDER
			+ "SyncPushNotification";
	public static String PUSHB_INTERFACE_GetECParams = PUSHB_INTERFACE_FOLDER
			+ "GetECParams";

	/*++ vido.b 初始路径  */

	public static String VIDEOB_FIRST_PATH = domainUrl + "VideoB/";
	/**
	 * Not final, so these can be reassigned at run time, but they copy domainUrl as it stood when
	 * the class loaded.
	 */
	public static String INTERFACE_VIDEOB_GET_LIVE_LIST=VIDEOB_FIRST_PATH+"GetVideoList";
	public static String INTERFACE_VIDEOB_ADD_PLAYNUM=VIDEOB_FIRST_PATH+"SetVideoAction";

	public static final String SNSC_SERVER_PORT = "80";
	public static final String SNSC_SERVER_DOMAIN = domainUrl + "SNSC/api/";

	// ---------General Notification for SNSc.
	public static final String SNSC_INTERFACE_UPLOAD = SNSC_SERVER_DOMAIN
			+ "/UploadFile?ECID=690571";
	/**
	 * Same layout as the SNSB upload pair, on the SNSC folder.
	 */
	public static final String SNSC_INTERFACE_UPLOADFILE = SNSC_SERVER_DOMAIN
			+ "/UploadVideo?ECID=690571";
	// 商城

	public static final String ECA_INTERFACE_PATH = domainUrl + "ecomA/";

	/**
	 * Shop endpoints all start from ECA_INTERFACE_PATH, which is domainUrl + "ecomA/".
	 */
	public static final String GET_ECA_CATAGORY_PATH = ECA_INTERFACE_PATH
			+ "GetCategory";
	public static final String GET_ECA_Carousel_PATH = ECA_INTERFACE_PATH
			+ "GetCarousel";
	public static final String GET_ECA_LIST_PATH = ECA_INTERFACE_PATH
			+ "GetProductList";
	public static final String GET_ECA_DETAIL_PATH = ECA_INTERFACE_PATH
			+ "GetProductDetail";
	public static final String GET_ECA_FILE_PATH = ECA_INTERFACE_PATH
			+ "GetFile";
	/**
	 * Ends with "ModuleType=" so the caller appends the module type value; the complaint and
	 * order-number paths below follow the same pattern.
	 */
	public static final String GET_ECA_COLLECT_PATH = ECA_INTERFACE_PATH
			+ "ManageFavorites?ModuleType=";
	public static final String GET_ECA_COLLECT_PRODUCT_PATH = ECA_INTERFACE_PATH
			+ "GetFavorites";
	public static final String GET_ECA_ORDER_LIST_PATH = ECA_INTERFACE_PATH
			+ "GetOrderList";
	public static final String REPORT_FALSE_PRODUCT_PATH = ECA_INTERFACE_PATH
			+ "AddComplaints?ModuleType=";

	public static final String GET_ECA_ORDER_NO_PATH = ECA_INTERFACE_PATH
			+ "AddOrder?ModuleType=";
	/**
	 * Ends with "orderid=" so the order id is appended directly.
	 */
	public static final String SUBMIT_ORDER_PATH = ECA_INTERFACE_PATH
			+ "alipay/Trade?orderid=";
	public static final String GET_ORDER_DETAIL_PATH = ECA_INTERFACE_PATH
			+ "GetOrderDetail";

	/**
	 * Full URLs from domainUrl with the module folder inlined, not taken from a folder constant.
	 */
	public static final String ARTICLEC_GET_MESSAGE_LIST = domainUrl
			+ "ArticleC/GetMessageList";
	public static final String ARTICLED_GET_CONTENT = domainUrl
			+ "ArticleD/GetSingleMessage";
	public static final String SHELLC_GET_CONTENT = domainUrl
			+ "ShellC/GetShellAD";
	static final String PUSHA_INTERFACE_FOLDER = "/PushA/";

	// ---------General Notification for LBSA.
	public static final String LBSA_INTERFACE_GETMAP = domainUrl
			+ "lbsawap/list.htm?ecid=";
	public static final String SHAKEA_GET_CONTENT = domainUrl
			+ "ShakeA/GetMessageContent";

	public static final String SHAKEA_GET_MESSAGE = domainUrl
			+ "ShakeA/GetShakeMessage";
	/**
	 * Ends with "msgid=" for the message id.
	 */
	public static final String TDCODEA_GET_MESSAGE = domainUrl
			+ "TDCodeA/GetSingleMessage?msgid=";
	public static String WEIBOA_INTERFACE_GET_WEIBOLIST = domainUrl
			+ "WeiboA/Home/GetWeiboList";
	/**
	 * Relative path starting with "/", unlike the SNSC constants above that are full URLs built
	 * from domainUrl.
	 */
	public static String GET_SNSC_ALL_AT_LIST = "/snsc/api/GetUserRelations";

	/**
	 * As a static nested class it is initialized on first use, not with Constants, so its paths
	 * copy domainUrl as it stands at that moment.
	 */
	public static class getNewsB {
		public static final String module_newsb_INTERFACE_SERVER = domainUrl
				+ "newsb/";

		public static final String GET_NEWSB_CATAGORY_PATH = module_newsb_INTERFACE_SERVER
				+ "GetCatagory";
		public static final String GET_NEWSB_CAROUSEL_PATH = module_newsb_INTERFACE_SERVER
				+ "GetCarousel";
		public static final String GET_NEWSB_LIST_PATH = module_newsb_INTERFACE_SERVER
				+ "GetNewsListByPage";
		public static final String GET_NEWSB_CONTENT_PATH = module_newsb_INTERFACE_SERVER
				+ "GetNewsContent";
	}

	/**
	 * Loaded lazily like getNewsB, so its base reflects domainUrl at first access.
	 */
	public static class getPicA {
		public static final String module_pica_INTERFACE_SERVER = domainUrl
				+ "pica/";

		public static final String GET_PICA_CATAGORY_PATH = module_pica_INTERFACE_SERVER
				+ "GetCategory";
		public static final String GET_PICA_LIST_PATH = module_pica_INTERFACE_SERVER
				+ "GetList";
		public static final String GET_PICA_DETAIL_PATH = module_pica_INTERFACE_SERVER
				+ "GetDetailList";
		public static final String GET_PICA_ADDCOUNT_PATH = module_pica_INTERFACE_SERVER
				+ "AddCount";
	}

	/**
	 * Built from ClientConfig.ModuleServer instead of domainUrl. SHAREROOT and ecb_moduleType are
	 * mutable shared state; the URL constants are fixed once this class loads.
	 */
	public static class getEcb {
		public static String SHAREROOT = ClientConfig.ModuleServer + "/EComB/detail.html?";
		public static int ecb_moduleType = 0;
		public static final String MODULE_ECB_BASE_URL = ClientConfig.ModuleServer
				+ "/EComB/ashx/";

		// 物流跟踪页面
		public static final String MODULE_ECB_TRACK = ClientConfig.ModuleServer
				+ "/EComB/WuLiu.html?";
		public static final String MODULE_ECB_GET_COUNSLINGLIST = MODULE_ECB_BASE_URL
				+ "Consultation.ashx";
		public static final String MODULE_ECB_UPDATE_ADDRESS = MODULE_ECB_BASE_URL
				+ "AddAddress.ashx";

		// ------------首页接口---------------
		public static final String MODULE_ECB_GET_HOME_SHOPLIST = MODULE_ECB_BASE_URL
				+ "GetProductList.ashx";
		public static final String MODULE_ECB_GET_HOME_BANNERLIST = MODULE_ECB_BASE_URL
				+ "GetBannerList.ashx";

		/**
		 * Builds the same URL as MODULE_ECB_GET_HOME_BANNERLIST; the two constants are separate
		 * names for one endpoint.
		 */
		public static final String MODULE_ECB_SHOW_BANNERLIST = MODULE_ECB_BASE_URL
				+ "GetBannerList.ashx";
		public static final String MODULE_ECB_SHOW_SHOPDETAIL = MODULE_ECB_BASE_URL
				+ "GetProductByID.ashx";

		// ------添加删除购物车----------//
		public static final String MODULE_ECB_CARD_DELETE = MODULE_ECB_BASE_URL
				+ "ShoppingCarDelete.ashx";

		// ------显示商品类目---------
		public static final String MODULE_ECB_CATEGORY_SHOPLIST = MODULE_ECB_BASE_URL
				+ "GetProductByID.ashx";
		// ------显示搜索到的商品---------
		public static final String MODULE_ECB_SEARCH_SHOPDLIST = MODULE_ECB_BASE_URL
				+ "Search.ashx";

		// -------显示wap页面详情--------///
		public static final String MODULE_ECB_SHOW_WAPDETAIL = MODULE_ECB_BASE_URL
				+ "GetProductinfoByID.ashx";

		// -------显示商品分类--------
		public static final String MODULE_ECB_CATEGORY_LIST = MODULE_ECB_BASE_URL
				+ "GetSortList.ashx";

		// ------购物车与订单--------
		public static final String MODULE_ECB_CARD_ADD = MODULE_ECB_BASE_URL
				+ "AddProToCar.ashx";
		public static final String MODULE_ECB_CARD_GETCARDLIST = MODULE_ECB_BASE_URL
				+ "GetShoppingCar.ashx";
		public static final String MODULE_ECB_SELECT_SHOP = MODULE_ECB_BASE_URL
				+ "GetAttribute.ashx";
		public static final String MODULE_ECB_ORDER_GETORDERLIST = MODULE_ECB_BASE_URL
				+ "GetMyOrder.ashx";

		public static final String MODULE_ECB_ORDER_GETDETAILLIST = MODULE_ECB_BASE_URL
				+ "GetOrderProductList.ashx";

		public static final String MODULE_ECB_LOGISTICS_PRICE = MODULE_ECB_BASE_URL
				+ "GetFreightTemplate.ashx";

		public static final String MODULE_ECB_ORDER_GETDETAILJIFEN = MODULE_ECB_BASE_URL
				+ "JiFenPay.ashx";
		public static final String MODULE_ECB_ORDER_JIFENPAYALL = MODULE_ECB_BASE_URL
				+ "OrderSubmit.ashx";
		public static final String MODULE_ECB_ORDER_VIP_PAY = MODULE_ECB_BASE_URL
				+ "OrderSubmitAndVIP.ashx";
		public static final String MODULE_ECB_CARD_SUBMIT = MODULE_ECB_BASE_URL
				+ "ShoppingCarSubmit.ashx";
		public static final String MODULE_ECB_ORDER_GETAMOUNT = MODULE_ECB_BASE_URL
				+ "GetOrder.ashx";

		// ---------------提交订单
		public static final String MODULE_ECB_GETGOODSANDMONEY = MODULE_ECB_BASE_URL
				+ "OrderSubmit.ashx";
		// 货到付款
		public static final String MODULE_ECB_PAY_ON_DELIVERY = MODULE_ECB_BASE_URL
				+ "OrderPayOnDelivery.ashx";
		// --------支付宝
		public static final String MODULE_ECB_ALIPY = MODULE_ECB_BASE_URL
				+ "AlipayTrade.ashx";

		// -----银联支付
		public static final String MODUEL_ECB_YLZF = ClientConfig.ModuleServer
				+ "/EcomB/Order.html";
		// -----------退出订单
		public static final String MODUEL_ECB_QUIT_ORDER = ClientConfig.ModuleServer
				+ "/EComB/ashx/CancelMyOrders.ashx";
	}

	/**
	 * Bare server method names with no folder or host; the caller combines them with a base path.
	 */
	public static final String METHOD_GETCIRCLES = "GetCirclesList";
	public static final String METHOD_GETCONTACTS = "GetUsersByCID";
	public static final String METHOD_AUDIT_GETCONTACTS = "AuditUserList";
	public static final String METHOD_GETCMTSBYMID = "GetCmtsByMID";
	public static final String METHOD_GETMESSAGES = "GetMessages";
	public static final String METHOD_GETUSERBYID = "GetUserByUID";

	public static final String METHOD_SENDMESSAGE = "SendMessage";
	public static final String METHOD_UPDATEUSERBYUID = "UpdateUserByUID";
	public static final String METHOD_SENDVERIFYCODE = "SendVerifyCode";
	public static final String METHOD_USERREGCLIENT = "UserRegClient";
}
