/*
 * Abstract base holding a table name and the local add-time column name.
 */
package com.solrano.fleamarket.database;

public abstract class BaseTable {
    private String tableName = "";
    
    /**
     * 添加时间列
     */
    public final String addtimeColumn="localAddtime";
    
    public BaseTable(String tableName) {
        this.tableName = tableName;        
    }

}
