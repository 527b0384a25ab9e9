package cn.com.garrolix.chat;

/**
 * Callbacks for group membership, invitation, application and subject events; each event passes
 * the group id first.
 */
public interface RTGroupChangeListener
{
    /**
     * 用户被从群组中移除
     *
     * @param groupId 群组 id
     * @param operator 发起移除的用户id
     */
    void onUserRemoved(String groupId, String operator);

    /**
     * 群组被解散
     *
     * @param groupId 群组 id
     * @param operator 解散群组用户 id
     */
    void onGroupDestroy(String groupId, String operator);

    /**
     * 用户申请被接受
     *
     * @param groupId 群组 id
     * @param operator 接受用户 id
     * @param reason 理由
     */
    void onApplicationAccept(String groupId, String operator, String reason);

    /**
     * 用户申请被拒绝
     *
     * @param groupId 群组 id
     * @param reason 理由
     */
    void onApplicationDeclined(String groupId, String operator, String byUserId, String reason);

    /**
     * 收到邀请
     *
     * @param groupId 群组 id
     * @param operator 管理者 id
     * @param reason reason
     */
    void onInvitationReceived(String groupId, String operator, String contactId, String reason);

    /**
     * 收到用户申请
     *
     * @param groupId 群组 id
     * @param userId 申请人 id
     * @param reason 理由
     */
    void onApplicationReceived(String groupId, String userId, String reason, String operator);

    /**
     * 邀请已被接受
     *
     * @param groupId 群组 id
     * @param invitee 被邀请人 id
     * @param reason 理由
     */
    void onInvitationAccpted(String groupId, String invitee, String reason);

    /**
     * 邀请被拒绝
     *
     * @param groupId 群组 id
     * @param invitee 被邀请人id
     * @param reason 理由
     */
    void onInvitationDeclined(String groupId, String invitee, String reason);

    /**
    * @param groupId  the group Id
    * @param subject  the newly changed subject
     */
    void onSubjectChanged(String groupId, String subject);

}
