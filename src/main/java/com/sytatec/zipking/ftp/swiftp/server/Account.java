/*
 * Holds one user name, null until setUsername is called; getUsername returns whatever was last
 * set, null included.
 */
package com.sytatec.zipking.ftp.swiftp.server;

public class Account {



    private String mUserName = null;


    public String getUsername() {
        return mUserName;
    }



    public void setUsername(String username) {
        this.mUserName = username;
    }



}
