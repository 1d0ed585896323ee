/*
 * A plain mutable holder for eight string properties of an audio item, with one getter and one
 * setter for each. Nothing is validated, and every field starts as null until a setter assigns it.
 * The fields are package-private, so code in the same package can also read and write them without
 * the accessors.
 */
package com.torrevo.model.Audio;

public class AudioMeta {
    /**
     * These fields carry no Gson annotations, so a Gson mapping would use the field names exactly
     * as written as its JSON keys.
     */
    String title;

    String audioType;
    String audioStatus;
    String fileName;
    String key;

    String fileDescription;

    String downloadUrl;
    String storageAudioName;

    public String getAudioStatus() {
        return audioStatus;
    }

    public String getAudioType() {
        return audioType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileDescription() {
        return fileDescription;
    }

    public String getFileName() {
        return fileName;
    }

    public String getKey() {
        return key;
    }

    public String getStorageAudioName() {
        return storageAudioName;
    }

    public String getTitle() {
        return title;
    }

    public void setAudioStatus(String audioStatus) {
        this.audioStatus = audioStatus;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileDescription(String fileDescription) {
        this.fileDescription = fileDescription;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setStorageAudioName(String storageAudioName) {
        this.storageAudioName = storageAudioName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
