/*
 * Holds one token reply plus two locally filled values: when the token was created and the raw
 * JSON it came from. The accessors carry fastjson @JSONField names. The fields share the reply's
 * snake_case key names, so Gson, which fills fields directly, reads the same values. The
 * hyphenated "not-before-policy" key is matched only through the annotation. The class is
 * Serializable.
 */
package cn.com.garrolix.xrm.authentication;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AccessTokenModel implements Serializable {
    /**
     * token的生成时间
     */
    private long token_createtime;

    /**
     * token的json字符串
     */
    private String token_json;

    private String error_description;
    /**
     * error_msg is not read from a token reply here; authSync fills it from the reply's
     * error_description when no token came back.
     */
    private String error_msg;
    private int refresh_expires_in;

    private String id_token;

    private String not_before_policy;

    private String session_state;

    private String scope;

    private String access_token;
    /**
     * Treated as seconds: AuthenticationManager compares it with elapsed milliseconds divided by
     * 1000 and refreshes once two thirds of it have passed.
     */
    private int expires_in;
    private String refresh_token;
    private String token_type;

    /**
     * Milliseconds since the epoch. getTokenByCrmRefreshToken sets it from
     * System.currentTimeMillis() when a new token arrives.
     */
    public long getTokenCreatetime() {
        return token_createtime;
    }

    public void setTokenCreatetime(long token_createtime) {
        this.token_createtime = token_createtime;
    }

    /**
     * In getToken this is the raw reply with an added "createdon" field. In
     * getTokenByCrmRefreshToken it is the Gson serialization of the model itself.
     */
    public String getTokenJson() {
        return token_json;
    }

    public void setTokenJson(String token_json) {
        this.token_json = token_json;
    }

    public String getError_description() {
        return error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    @JSONField(name = "refresh_expires_in")
    public int getRefreshExpiresIn() {
        return refresh_expires_in;
    }

    @JSONField(name = "refresh_expires_in")
    public void setRefreshExpiresIn(int refresh_expires_in) {
        this.refresh_expires_in = refresh_expires_in;
    }

    @JSONField(name = "id_token")
    public String getIdToken() {
        return id_token;
    }

    @JSONField(name = "id_token")
    public void setIdToken(String id_token) {
        this.id_token = id_token;
    }

    /**
     * The reply key contains hyphens, which no Java accessor name can, so the annotation is the
     * only way this value is bound; it is kept as a string.
     */
    @JSONField(name = "not-before-policy")
    public String getNotBeforePolicy() {
        return not_before_policy;
    }

    @JSONField(name = "not-before-policy")
    public void setNotBeforePolicy(String not_before_policy) {
        this.not_before_policy = not_before_policy;
    }

    @JSONField(name = "session_state")
    public String getSessionState() {
        return session_state;
    }

    @JSONField(name = "session_state")
    public void setSessionState(String session_state) {
        this.session_state = session_state;
    }

    @JSONField(name = "scope")
    public String getScope() {
        return scope;
    }

    @JSONField(name = "scope")
    public void setScope(String scope) {
        this.scope = scope;
    }

    @JSONField(name = "access_token")
    public String getAccessToken() {
        return access_token;
    }

    @JSONField(name = "access_token")
    public void setAccessToken(String access_token) {
        this.access_token = access_token;
    }

    @JSONField(name = "expires_in")
    public int getExpiresIn() {
        return expires_in;
    }

    @JSONField(name = "expires_in")
    public void setExpiresIn(int expires_in) {
        this.expires_in = expires_in;
    }

    @JSONField(name = "refresh_token")
    public String getRefreshToken() {
        return refresh_token;
    }

    @JSONField(name = "refresh_token")
    public void setRefreshToken(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    @JSONField(name = "token_type")
    public String getTokenType() {
        return token_type;
    }

    @JSONField(name = "token_type")
    public void setTokenType(String token_type) {
        this.token_type = token_type;
    }
}
