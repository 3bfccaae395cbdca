/*
 * Holds one row of the history table. HistoryBeanSqlUtil builds it from a cursor and reads its
 * getters to write it back, with historyID as the key that add() matches on.
 */
package com.syvolin.locr.Bean;

/**
 * One recognition result. The historyID is the path of the recognised image.
 */
public class HistoryBean {
    /**
     * Row id assigned by the database; it orders searchAll results, and add() never writes it.
     */
    private Long id;
    private String historyID;
    private String result;
    private String remark;
    private String time;

    public HistoryBean(Long id, String historyID, String result, String remark, String time) {
        this.id = id;
        this.historyID = historyID;
        this.result = result;
        this.remark = remark;
        this.time = time;
    }

    public String getHistoryID() {
        return historyID;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }
}
