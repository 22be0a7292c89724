/*
 * Serializable data holder for one fan entry: level, ranking, user id, nickname, avatar and fan
 * name, plus an int fs. Every field is private with a plain getter and setter and no checks. The
 * int fields start at 0 and the String fields start at null until they are set.
 */
package com.quavonex.reader.bean.reward;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java uses the default computed one, which changes whenever the
 * fields change.
 */
public class FansInfo implements Serializable {

    private int fanslevel;           //    粉丝等级
    private int  ranking;            //    排名
    private int  userid;             //    用户id
    private int fs;
    private String nickname;         //    昵称
    private String headphoto;        //    头像
    private String fansname;         //    粉丝名字

    public int getFanslevel() { return fanslevel; }
    public void setFanslevel(int fanslevel) { this.fanslevel = fanslevel; }

    public int getRanking() { return ranking; }
    public void setRanking(int ranking) { this.ranking = ranking; }

    public int  getUserid() {  return userid;  }
    public void setUserid(int  userid) { this.userid = userid; }

    public int getFs() { return fs; }
    public void setFs(int fs) { this.fs = fs; }

    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getHeadphoto() { return headphoto; }
    public void setHeadphoto(String headphoto) { this.headphoto = headphoto; }

    public String getFansname() { return fansname; }
    public void setFansname(String fansname) { this.fansname = fansname; }
}
