/*
 * Models the reply to a registration request: an int status, a message and a nested DataBean with
 * the new account's identifiers, registration type, user type and token. registertype and
 * user_type are Strings even though the sample reply shows bare numbers, so code checking them
 * must compare text such as "1", not ints.
 */
package com.ralsato.smartbook.bean;

/**
 * 注册 返回的 Bean
 */
public class RegisterResponse extends RBResponse {

    /**
     * data : {"id_str":"<id_str>","u_id":"<u_id>","registertype":1,"user_type":0,"token":"<token>"}
     * status : 1
     * msg : 成功
     */

    public DataBean data;
    /**
     * An unset status reads 0, which is distinct from the 1 shown in the sample reply.
     */
    public int status;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so it can be created on its own without an enclosing RegisterResponse.
     */
    public static class DataBean {
        /**
         * id_str : <id_str>
         * u_id : <u_id>
         * registertype : 1
         * user_type : 0
         * token : <token>
         */

        public String id_str;
        public String u_id;

        public String registertype;

        /**
         * DataBean does not override toString, so printing it gives only the class name and hash
         * code, not the token or ids.
         */
        public String token;
        public String user_type;

        public String getId_str() {
            return id_str;
        }

        public String getRegistertype() {
            return registertype;
        }

        public String getToken() {
            return token;
        }

        public String getU_id() {
            return u_id;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setId_str(String id_str) {
            this.id_str = id_str;
        }

        public void setRegistertype(String registertype) {
            this.registertype = registertype;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setU_id(String u_id) {
            this.u_id = u_id;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }
    }
}
