package com.huawei.readandwrite.model.feedback;

import java.util.List;

/**
 * One page of a paged feedback answer and the number of pages there are.
 */
public class FbPageData<T> {
    private int totalPage;
    private List<T> result;

    public int getTotalPage() {
        return totalPage;
    }

    public List<T> getResult() {
        return result;
    }
}
