/*
 * Serializable bean for one trade record holding a time, income, expense, total, type, remark,
 * username and integer id, with one setter and one getter per field and no logic between them.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

/**
 *
 * 文件描述: 交易记录
 */
public class TradeRecord implements Serializable {
	  private String addtime;
	  private double expendNew;
	  /**
	   * A primitive int, so a record whose id was never set reports 0 rather than null.
	   */
	  private int id;
	  private double incomeNew;
	  private String remark;
	  /**
	   * Kept exactly as given; nothing here derives it from incomeNew and expendNew.
	   */
	  private double total;
	  private String type;
	  private String username;

	 public void setAddtime(String addtime){
		 this.addtime = addtime;
	 }

	 public void setExpendNew(double expendNew){
		 this.expendNew = expendNew;
	 }

	 public void setId(int id){
		 this.id = id;
	 }

	 public void setIncomeNew(double incomeNew){
		 this.incomeNew = incomeNew;
	 }

	 public void setRemark(String remark){
		 this.remark = remark;
	 }

	 public void setTotal(double total){
		 this.total = total;
	 }

	 public void setType(String type){
		 this.type = type;
	 }

	 public void setUsername(String username){
		 this.username = username;
	 }

	 public String getAddtime()
	 {
		 return this.addtime;
	 }

	 public double getExpendNew()
	 {
		 return this.expendNew;
	 }

	 public int getId()
	 {
		 return this.id;
	 }

	 public double getIncomeNew()
	 {
		 return this.incomeNew;
	 }

	 public String getRemark()
	 {
		 return this.remark;
	 }

	 public double getTotal()
	 {
		 return this.total;
	 }

	 public String getType()
	 {
		 return this.type;
	 }

	 public String getUsername(){
		 return this.username;
	 }
}
