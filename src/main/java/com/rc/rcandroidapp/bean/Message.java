package com.rc.rcandroidapp.bean;

import com.orm.SugarRecord;

/**
 * Local message (announcements and push notifications), stored with Sugar ORM
 * in table MESSAGE, columns TITLE, CONTENT, USERID, TIME.
 */
public class Message extends SugarRecord {

	private String title; // title
	private String content; // text
	private String userid; // owner user id
	private String time; // "yyyy-MM-dd HH:mm"

	public Message() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
