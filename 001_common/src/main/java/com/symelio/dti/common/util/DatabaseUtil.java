/*
 * Lists the user tables of a database for one of five supported types by choosing a
 * vendor-specific catalog query, running it once on the given connection and collecting the names
 * that pass a filter. Four fixed internal table names and any name holding $ , . or = are dropped,
 * and DB2 names are prefixed with their creator. Any exception is printed and the names gathered
 * so far are returned.
 */
package com.symelio.dti.common.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

public class DatabaseUtil {

    /**
     * 传入db数据库连接，从中查询表名,并将遍历结果返回。
     *
     * @param conn   db数据库连接
     * @param dbType db数据库类型
     */
    public static Vector<String> queryTablesFromDB(Connection conn, String dbType) {

        Vector<String> vector = new Vector<String>();

        Statement stmt = null;
        ResultSet rs = null;

        String strsql = "";
        String tableowner = "";
        String tablename = "";
        try {
            stmt = conn.createStatement();
            // Each catalog query may run for at most 60 seconds.
            stmt.setQueryTimeout(60);
            if (dbType.equalsIgnoreCase("MSSQL")) {
                // MSSQL and Sybase share the same stored procedure call, whose result set supplies
                // the TABLE_NAME column read below.
                strsql = "sp_tables  @table_type = \"'TABLE'\"";
            } else if (dbType.equalsIgnoreCase("ORACLE")) {
                strsql = "select tablespace_name as TABLE_QUALIFIER,table_name from user_tables";
            } else if (dbType.equalsIgnoreCase("SYBASE")) {
                strsql = "sp_tables  @table_type = \"'TABLE'\"";
            } else if (dbType.equalsIgnoreCase("DB2")) {
                strsql = " select NAME  TABLE_NAME,CREATOR  TABLE_QUALIFIER  " +
                        "from SYSIBM.SYSTABLES where  PMAP_ID=1 and " +
                        "creator!='SYSTOOLS' AND  creator!='ADMINISTRATOR' AND creator!='SYSIBM' " +
                        "AND creator!='SYSSTAT' AND creator!='SYSPROC'" +
                        "AND creator!='SYSCAT' AND creator!='SYSFUN' AND creator!='NULLID'";
            } else if (dbType.equalsIgnoreCase("MYSQL")) {
                strsql = " select table_name TABLE_NAME from information_schema.tables " +
                        "where table_schema=schema()";
            }
            rs = stmt.executeQuery(strsql);
            while (rs.next()) {
                // Only DB2 reads the owner column; for the other types tableowner keeps its
                // initial empty string, so it never enters the result.
                if (dbType.equalsIgnoreCase("DB2")) {
                    tableowner = rs.getString("TABLE_QUALIFIER");
                }
                tableowner = tableowner.trim();

                tablename = rs.getString("TABLE_NAME").trim();
                if (tableowner != null && tablename != null) {

                    if (tablename.equalsIgnoreCase("symelio_table_action") ||
                            tablename.equalsIgnoreCase("dtproperties") ||
                            tablename.equalsIgnoreCase("symelio_action_monitor") ||
                            tablename.equalsIgnoreCase("symelio_selected_table")) {
                        continue;
                    }
                    // Such names are reported on standard output and skipped rather than returned.
                    if (tablename.indexOf("$") != -1 || tablename.indexOf(",") != -1 ||
                            tablename.indexOf(".") != -1 || tablename.indexOf("=") != -1) {
                        System.out.println(" 表["+tablename+"]不能含有特殊字符[$][,][.][=]已被过滤，请改正!");
                        continue;
                    }
                    if (dbType.equalsIgnoreCase("DB2")) {
                        // For example, creator ADMIN and table ORDERS yield ADMIN.ORDERS.
                        tablename = tableowner + "." + tablename;
                    }
                    vector.addElement(tablename);
                }
            }
        } catch (Exception ex) {
            // The vector is not cleared on failure, so the caller receives any names added before
            // the error.
            ex.printStackTrace();
        } finally {
            try {
                stmt.close();
                rs.close();
            } catch (Exception ex1) {
            }
        }
        return vector;
    }

}
