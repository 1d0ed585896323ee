/*
 * Gson model of one topic, mapping the JSON keys "_id" and "topic_name" onto an int id and a name;
 * TopicRoot carries a list of these.
 */
package com.torrevo.model.Topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Topic {

    @Expose
    @SerializedName("_id")
    private int Id;
    @Expose
    @SerializedName("topic_name")
    private String topicName;


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

}
