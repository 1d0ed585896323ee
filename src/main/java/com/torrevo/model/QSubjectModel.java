/*
 * Holds one subject row: an int _id, a Subject name, and two int counts named New and Old. The
 * fields are package-private, have plain accessors and carry no serialization annotations.
 */
package com.torrevo.model;

public class QSubjectModel {

    int _id;
    String Subject;
    int New;
    int Old;

    public int getNew() {
        return New;
    }

    public void setNew(int aNew) {
        New = aNew;
    }

    public int getOld() {
        return Old;
    }

    public void setOld(int old) {
        Old = old;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
