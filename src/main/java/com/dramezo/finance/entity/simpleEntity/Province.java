package com.dramezo.finance.entity.simpleEntity;

/**
 * 一个省或市: provinces have pid 0, a city's pid is its province's id.
 */
public class Province {

    private Integer id;
    private String name;
    private int pid;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
