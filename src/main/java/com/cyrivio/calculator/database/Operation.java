/*
 * Holds the data of one stored calculation: the expression text, its numeric result, a timestamp
 * and a Long row id. Every field is boxed, so any of them can be null. The no-argument constructor
 * leaves all four null, and the full constructor stores them exactly as given, with no checks.
 */
package com.cyrivio.calculator.database;

/**
 * One stored calculation, a row of table OPERATION (see OperationDao).
 */
public class Operation {

    private Long id;
    private String operationStr;
    private Double result;
    private Long timestamp;

    public Operation() {
    }

    public Operation(Long id, String operationStr, Double result, Long timestamp) {
        this.id = id;
        this.operationStr = operationStr;
        this.result = result;
        this.timestamp = timestamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOperationStr() {
        return operationStr;
    }

    public void setOperationStr(String operationStr) {
        this.operationStr = operationStr;
    }

    public Double getResult() {
        return result;
    }

    public void setResult(Double result) {
        this.result = result;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

}
