/*
 * Holds one reply: who replied, to whom, and the text. It is Serializable while its base Entity is
 * not. This works because Entity has an implicit no-argument constructor and no state to lose.
 */
package com.dordator.developer.xzkh.model;

import java.io.Serializable;

public class ReplyModel extends Entity implements Serializable{
	private String replyPerson;
	private String toReplyPerson;
	private String content;
	public String getReplyPerson() {
		return replyPerson;
	}
	public void setReplyPerson(String replyPerson) {
		this.replyPerson = replyPerson;
	}
	public String getToReplyPerson() {
		return toReplyPerson;
	}
	public void setToReplyPerson(String toReplyPerson) {
		this.toReplyPerson = toReplyPerson;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
}
