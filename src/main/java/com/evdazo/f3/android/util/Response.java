/*
 * Base for one server call. request form-encodes a ContentValues, posts it over HttpURLConnection
 * with 10-second connect and read timeouts, rejects any status but 200, parses the body as a DOM
 * document and hands it to parseXML. Subclasses override parseXML, call super for the Result flag
 * and read their own nodes from the same document. execute runs request on a new thread and drops
 * its result, so only what parseXML does is seen.
 */
package com.evdazo.f3.android.util;

import android.content.ContentValues;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * A form posted to the server and its XML answer, e.g.
 * {@code <Response><Result>1</Result>...</Response>}. Subclasses read their own nodes in
 * parseXML.
 */
public class Response {

	/**
	 * Set only by getDefaultNode, on the Response that parseXML creates.
	 */
	private boolean result;
	/**
	 * Neither read nor written in this class; callers may attach anything to it.
	 */
	private Object tag;

	/** Reads the default nodes; the XML's other nodes are the subclass's to read. */
	public Response parseXML(Document document) {
		// A new instance, not this: the object that made the request keeps result false, so
		// callers must read the Response that request returns.
		Response response = new Response();
		getDefaultNode(document, response);
		return response;
	}

	/** Fills the result flag: true when Result is 1. */
	public void getDefaultNode(Document document, Response response) {
		// A missing Result gives null and so false; " 1" with spaces is false too, because equals
		// is exact.
		response.result = "1".equals(getNodeText(document, "Result"));
	}

	/** The text of the first node with this name, or null. */
	public static String getNodeText(Document document, String name) {
		NodeList nodes = document.getElementsByTagName(name);
		// getTextContent joins the text of all descendants, and the first match anywhere in the
		// document wins, not only a child of the root.
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
	}

	public boolean isResult() {
		return result;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	/** Posts the form off the calling thread, which may be the main one; failures are logged. */
	public void execute(final String url, final ContentValues values) {
		// A new thread for each call; no result or error reaches the caller.
		new Thread() {
			@Override
			public void run() {
				try {
					request(url, values);
				} catch (Exception e) {
					LogManager.logEx(e);
				}
			}
		}.start();
	}

	/** Posts the form on this thread and returns what parseXML makes of the answer. */
	public Response request(String url, ContentValues values) throws Exception {
		StringBuilder form = new StringBuilder();
		// Pairs come in the ContentValues' own order. For example, key "a b" with value "x&y"
		// becomes a+b=x%26y, and pairs are joined with "&".
		for (String key : values.keySet()) {
			// A null value is sent as an empty one, e.g. key= .
			Object value = values.get(key);
			form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
					.append('=').append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			// The body is written and closed first; getResponseCode then sends the request and
			// waits for the answer.
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// Non-200 answers throw here, so parseXML never sees an error body.
				throw new IOException(url + " answered " + connection.getResponseCode());
			}
			return parseXML(DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(connection.getInputStream()));
		} finally {
			// Runs after a parse error as well, so the connection is always released.
			connection.disconnect();
		}
	}
}
