package com.dramezo.finance.entity.simpleEntity;

/**
 * 首页的一个项目 (a row of HomeProjectListOutput). No screen reads its fields, so it holds none.
 */
public class HomeProject {
}
