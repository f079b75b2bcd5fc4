/*
 * Carries a student-list query that is built only through its constructor; no field has a getter
 * or setter, so its values cannot change afterwards.
 */
package com.huawei.readandwrite.model.studest;

/**
 * @Desc : 查询所有学生列表请求参数的Bean
 */

public class QueryStudentsRequestInfo {
    private int userId;
    private int pageNo;
    private int pageSize;
    private String state;

    public QueryStudentsRequestInfo(int userId, int pageNo) {
        this.userId = userId;
        this.pageNo = pageNo;
        this.pageSize = 100; //默认是100
        state = "1";
    }
}
