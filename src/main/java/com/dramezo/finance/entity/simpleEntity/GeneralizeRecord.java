package com.dramezo.finance.entity.simpleEntity;

/**
 * 一条推广记录 (a row of GeneralizeRecordListOutput). No screen reads its fields, so it holds none.
 */
public class GeneralizeRecord {
}
