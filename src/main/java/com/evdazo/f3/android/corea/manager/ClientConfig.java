/*
 * Built-in server addresses that Constants falls back to when no server is stored in the settings,
 * as ConstantsTest checks for the module and central servers.
 */
package com.evdazo.f3.android.corea.manager;

/**
 * The servers the client is built for. Runs and tests point the app elsewhere through the
 * settings (Constants.domainUrl, the HTTP main server preference), never by editing these.
 */
public class ClientConfig {
	public static final String ModuleServer = "http://module.vendor.example";
	public static final String Global_ServerDomain = "http://global.vendor.example";
}
