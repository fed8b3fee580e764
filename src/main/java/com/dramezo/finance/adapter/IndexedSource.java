package com.dramezo.finance.adapter;

/**
 * This supplies the entries of an index: how many there are and the text shown at each position.
 */
public interface IndexedSource {  
      
    /** 
     * 用于返回索引元素的个数 
     * @return 索引元素个数 
     */  
    public int getSize();  
  
    /** 
     * 用于获得索引项 
     * @param position 索引项的位置 
     * @return 索引项显示的文字 
     */  
    public String getNameAt(int position);  
    public int getLimit();  
}
