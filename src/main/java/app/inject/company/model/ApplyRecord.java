/*
 * Holds one authorisation apply record as a mutable Serializable bean. It carries the applicant
 * and the authoriser (a name and a code each), the apply, authorisation, update, start and end
 * times, a status code with its display name, and a transaction id. The fields are public and also
 * have getter/setter pairs, so either route changes the same value. The selection flag sits on the
 * same object as the server data.
 */
package app.inject.company.model;

import java.io.Serializable;

/**
 * One authorisation apply record as the list replies carry it. xuanzhong marks a row picked for
 * batch approval.
 */
public class ApplyRecord implements Serializable {

    /**
     * Primitive int, so a record without an id reads as 0 rather than null.
     */
    public int id;

    public String authUserName, authUserCode, applyUserName, applyUserCode;

    /**
     * Times are kept as strings, and nothing here parses them or checks their format.
     */
    public String applyTime, authTime, updateTime, startTime, endTime;

    /**
     * status holds the code and statusName its display text, and setting one leaves the other
     * unchanged.
     */
    public String status, statusName, transactionId;

    /**
     * Defaults to false. Because the field is not transient, a serialized copy of the record keeps
     * the selection.
     */
    public boolean xuanzhong;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getAuthUserName() { return authUserName; }

    public void setAuthUserName(String authUserName) { this.authUserName = authUserName; }

    public String getAuthUserCode() { return authUserCode; }

    public void setAuthUserCode(String authUserCode) { this.authUserCode = authUserCode; }

    public String getApplyUserName() { return applyUserName; }

    public void setApplyUserName(String applyUserName) { this.applyUserName = applyUserName; }

    public String getApplyUserCode() { return applyUserCode; }

    public void setApplyUserCode(String applyUserCode) { this.applyUserCode = applyUserCode; }

    public String getApplyTime() { return applyTime; }

    public void setApplyTime(String applyTime) { this.applyTime = applyTime; }

    public String getAuthTime() { return authTime; }

    public void setAuthTime(String authTime) { this.authTime = authTime; }

    public String getUpdateTime() { return updateTime; }

    public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }

    public String getStartTime() { return startTime; }

    public void setStartTime(String startTime) { this.startTime = startTime; }

    public String getEndTime() { return endTime; }

    public void setEndTime(String endTime) { this.endTime = endTime; }

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status; }

    public String getStatusName() { return statusName; }

    public void setStatusName(String statusName) { this.statusName = statusName; }

    public String getTransactionId() { return transactionId; }

    public void setTransactionId(String transactionId) { this.transactionId = transactionId; }

    public boolean isXuanzhong() { return xuanzhong; }

    public void setXuanzhong(boolean xuanzhong) { this.xuanzhong = xuanzhong; }

}
