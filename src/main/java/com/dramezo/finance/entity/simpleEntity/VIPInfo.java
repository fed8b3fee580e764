/*
 * Serializable bean of seven String fields (apr, await, cashFee, cashTimes, level, limitDays,
 * spreadProfit), each with a plain setter and getter and no parsing, so numeric-looking values
 * such as apr or cashFee stay text exactly as set.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

public class VIPInfo implements Serializable {
	  private String apr;
	  private String await;
	  private String cashFee;
	  private String cashTimes;
	  /**
	   * Held as text, so comparing levels as Strings orders them lexically: "10" sorts before "9".
	   */
	  private String level;
	  private String limitDays;
	  private String spreadProfit;

	 public void setApr(String apr)
	 {
		 this.apr = apr;
	 }

	 public void setAwait(String await)
	 {
		 this.await = await;
	 }

	 public void setCashFee(String cashFee)
	 {
		 this.cashFee = cashFee;
	 }

	 public void setCashTimes(String cashTimes)
	 {
		 this.cashTimes = cashTimes;
	 }

	 public void setLevel(String level)
	 {
		 this.level = level;
	 }

	 public void setLimitDays(String limitDays)
	 {
		 this.limitDays = limitDays;
	 }

	 public void setSpreadProfit(String spreadProfit)
	 {
		 this.spreadProfit = spreadProfit;
	 }

	 public String getApr()
	 {
		 return this.apr;
	 }

	 public String getAwait()
	 {
		 return this.await;
	 }

	 public String getCashFee()
	 {
		 return this.cashFee;
	 }

	 public String getCashTimes()
	 {
		 return this.cashTimes;
	 }

	 public String getLevel()
	 {
		 return this.level;
	 }

	 public String getLimitDays()
	 {
		 return this.limitDays;
	 }

	 public String getSpreadProfit()
	 {
		 return this.spreadProfit;
	 }
}
