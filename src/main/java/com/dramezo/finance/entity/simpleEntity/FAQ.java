package com.dramezo.finance.entity.simpleEntity;

/**
 * 一行可展开的问答/条目: flag = 展开, title and content are the two texts, prompt the hint at the
 * right of a row, icon the picture of an icon row.
 */
public class FAQ {

    public boolean flag;
    public int icon;
    public String title;
    public String content;
    public String prompt;

    public FAQ(boolean flag, String title, String content) {
        this.flag = flag;
        this.title = title;
        this.content = content;
    }

    public FAQ(boolean flag, String title, String content, String prompt) {
        this(flag, title, content);
        this.prompt = prompt;
    }

    public FAQ(int icon, String title, String content) {
        this.icon = icon;
        this.title = title;
        this.content = content;
    }
}
