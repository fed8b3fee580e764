/*
 * Pairs a list of Message rows with two counts, items and pages, on top of BaseOutput. Nothing
 * here checks the counts against the list size, and dataRows stays null until set.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.Message;

import java.util.List;

public class MessageListOutput extends BaseOutput{
    private List<Message> dataRows;
    private int items;
    private int pages;

    public List<Message> getDataRows() {
        return dataRows;
    }

    public int getItems() {
        return items;
    }

    public int getPages() {
        return pages;
    }

    public void setDataRows(List<Message> dataRows) {
        this.dataRows = dataRows;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
