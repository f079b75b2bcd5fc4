package com.huawei.readandwrite.http.model;

import java.util.List;

/**
 * One page of a paged answer: the rows of the page and the total number of records there are.
 */
public class NewPagination<T> {
    private int totalRecord;
    private List<T> result;

    public int getTotalRecord() {
        return totalRecord;
    }

    public List<T> getResult() {
        return result;
    }
}
