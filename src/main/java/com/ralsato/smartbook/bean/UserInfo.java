/*
 * A user account record held as twenty-two public String fields plus one nested LSSinfo object.
 * Each field has a plain getter and setter, so it can be filled by field-name mapping or by
 * explicit calls. It implements Serializable so that whole instances can go through Java
 * serialization. toString covers the string fields only.
 */
package com.ralsato.smartbook.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping a field changes that id, and instances serialized before the change then
 * fail to deserialize.
 */
public class UserInfo  implements Serializable {

    /**
     * Every value, including the ids, is a String. An unset field is null rather than empty, and
     * code reading it has to expect that.
     */
    public String id;
    public String username;
    public String phone;
    public String realname;
    public String password;
    public String salt;
    public String available_data;
    public String avatar;
    public String id_str;
    public String sex;
    public String email;
    public String grade;
    public String subject;
    /**
     * Four short-named id fields kept as plain strings. No logic in the class ties them to one
     * another.
     */
    public String p_id;
    public String c_id;
    public String d_id;
    public String s_id;
    public String name;
    public String token;
    public String registertype;
    public String openid;
    public String userheadimg;

    /**
     * The only non-string field. It is written fully qualified even though LSSinfo is in the same
     * package, and it is the one field toString leaves out.
     */
    public com.ralsato.smartbook.bean.LSSinfo lssinfo;

    public com.ralsato.smartbook.bean.LSSinfo getLssinfo() {
        return lssinfo;
    }

    public void setLssinfo(com.ralsato.smartbook.bean.LSSinfo lssinfo) {
        this.lssinfo = lssinfo;
    }



    /**
     * The getters return the public field directly, and the setters below assign it directly, with
     * no copying, trimming or validation.
     */
    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealname() {
        return realname;
    }

    public String getPassword() {
        return password;
    }

    public String getSalt() {
        return salt;
    }

    public String getAvailable_data() {
        return available_data;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getId_str() {
        return id_str;
    }

    public String getSex() {
        return sex;
    }

    public String getEmail() {
        return email;
    }

    public String getGrade() {
        return grade;
    }

    public String getSubject() {
        return subject;
    }

    public String getP_id() {
        return p_id;
    }

    public String getC_id() {
        return c_id;
    }

    public String getD_id() {
        return d_id;
    }

    public String getS_id() {
        return s_id;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getRegistertype() {
        return registertype;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUserheadimg() {
        return userheadimg;
    }

    /**
     * The setters store null and empty strings exactly as given, so a later getter returns that
     * same value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setAvailable_data(String available_data) {
        this.available_data = available_data;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId_str(String id_str) {
        this.id_str = id_str;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public void setD_id(String d_id) {
        this.d_id = d_id;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRegistertype(String registertype) {
        this.registertype = registertype;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUserheadimg(String userheadimg) {
        this.userheadimg = userheadimg;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, each in single quotes, so a null value prints as
        // 'null' inside the quotes.
        return "UserInfo{" +
                "id='" + id + '\'' +
                ", username='" + username + '\'' +
                ", phone='" + phone + '\'' +
                ", realname='" + realname + '\'' +
                ", password='" + password + '\'' +
                ", salt='" + salt + '\'' +
                ", available_data='" + available_data + '\'' +
                ", avatar='" + avatar + '\'' +
                ", id_str='" + id_str + '\'' +
                ", sex='" + sex + '\'' +
                ", email='" + email + '\'' +
                ", grade='" + grade + '\'' +
                ", subject='" + subject + '\'' +
                ", p_id='" + p_id + '\'' +
                ", c_id='" + c_id + '\'' +
                ", d_id='" + d_id + '\'' +
                ", s_id='" + s_id + '\'' +
                ", name='" + name + '\'' +
                ", token='" + token + '\'' +
                ", registertype='" + registertype + '\'' +
                ", openid='" + openid + '\'' +
                ", userheadimg='" + userheadimg + '\'' +
                '}';
    }
}
