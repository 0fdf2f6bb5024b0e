/*
 * Holds a login result: access and refresh tokens with their type and expiry, plus the user's
 * name, authority, email, school number and school name. All nine fields are public strings with
 * plain getters and setters, and toString prints each of them.
 */
package com.ralsato.smartbook.bean;

public class LSSinfo {

    public String access_token;
    public String token_type;
    /**
     * Expires starts with a capital letter, unlike the other fields. Its accessors are still named
     * getExpires and setExpires, and any name-based mapping matches this exact capitalised name.
     */
    public String Expires;
    public String refresh_token;
    public String username;
    public String authority;
    public String email;
    public String schoolnumber;
    public String schoolname;

    public String getAccess_token() {
        return access_token;
    }

    public String getAuthority() {
        return authority;
    }

    public String getEmail() {
        return email;
    }

    public String getExpires() {
        return Expires;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public String getSchoolnumber() {
        return schoolnumber;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getUsername() {
        return username;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The parameter is lowercase expires while the field is Expires. Java names are
     * case-sensitive, so the two do not shadow each other and the unqualified assignment reaches
     * the field.
     */
    public void setExpires(String expires) {
        Expires = expires;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public void setSchoolnumber(String schoolnumber) {
        this.schoolnumber = schoolnumber;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "LSSinfo{" +
                "access_token='" + access_token + '\'' +
                ", token_type='" + token_type + '\'' +
                ", Expires='" + Expires + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", username='" + username + '\'' +
                ", authority='" + authority + '\'' +
                ", email='" + email + '\'' +
                ", schoolnumber='" + schoolnumber + '\'' +
                ", schoolname='" + schoolname + '\'' +
                '}';
    }
}
