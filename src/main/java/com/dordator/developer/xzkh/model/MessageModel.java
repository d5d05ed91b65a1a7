/*
 * Maps a chat message onto ORMLite's tb_message table. MessageModelDao sorts by the time and id
 * columns, so renaming those fields breaks its queries.
 */
package com.dordator.developer.xzkh.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 聊天消息，保存在表 tb_message。content 按内容类型是文字、图片路径或位置（纬度,经度）。
 */
@DatabaseTable(tableName = "tb_message")
public class MessageModel extends Entity {
    /** 发送或接收 */
    public enum MESSAGE_TYPE {
        SEND, RECEIVER
    }

    /** 内容类型 */
    public enum CONTENT_TYPE {
        TEXT, IMAGE, MAP
    }

    /**
     * Zero until ORMLite's create assigns the generated key.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String content;
    /**
     * ORMLite stores enums by constant name by default, so renaming SEND, RECEIVER, TEXT, IMAGE or
     * MAP makes older rows unreadable.
     */
    @DatabaseField
    private CONTENT_TYPE contentType;
    @DatabaseField
    private MESSAGE_TYPE messageType;
    @DatabaseField
    private long time;
    /**
     * The four-argument constructor leaves this at 0; only setIsCache changes it.
     */
    @DatabaseField
    private int isCache;

    /**
     * ORMLite needs this no-argument constructor to build objects from table rows.
     */
    public MessageModel() {
    }

    public MessageModel(String content, CONTENT_TYPE contentType, MESSAGE_TYPE messageType, long time) {
        this.content = content;
        this.contentType = contentType;
        this.messageType = messageType;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public CONTENT_TYPE getContentType() {
        return contentType;
    }

    public MESSAGE_TYPE getMessageType() {
        return messageType;
    }

    public long getTime() {
        return time;
    }

    public int getIsCache() {
        return isCache;
    }

    public void setIsCache(int isCache) {
        this.isCache = isCache;
    }
}
