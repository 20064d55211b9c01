// Stand-in for the instant-app router's callback: the outcome of a route (code 1 = routed).
package com.nearme.instant.router.callback;

public abstract class Callback {

    public abstract void onResponse(Response response);

    public static class Response {
        private final int code;
        private final String msg;

        public Response(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
