/*
 * Writes DataLog records as rows of TBL_DTI_DATALOG using JDBC batch inserts. The Connection
 * overloads build the fifteen-column INSERT, prepare it and close it afterwards. The
 * PreparedStatement overloads expect a statement prepared from that same SQL and leave it open, so
 * it can be reused. The single-record save methods wrap the record in a one-element list and call
 * saveList. Every failure is rethrown as a DtiException that wraps the original.
 */
package com.symelio.dti.common.log;

import com.symelio.dti.common.exception.DtiException;
import com.symelio.dti.common.obj.DataLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class DataLogger {	
	/**
	 * Prepares a new statement on each call and closes it in finally, even after a failure; an
	 * error from close is swallowed so the original exception still propagates.
	 */
	public static void saveList(Connection conn,List<DataLog> dataLogList) throws DtiException {
		PreparedStatement prst = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("INSERT INTO TBL_DTI_DATALOG");
			sql.append("(");
			sql.append("FLD_DATALOGID,");
			sql.append("FLD_LEVEL,");
			sql.append("FLD_TIME,");
			sql.append("FLD_MODULEID,");
			sql.append("FLD_MODULENAME,");
			sql.append("FLD_TASKID,FLD_TASKNAME,");
			sql.append("FLD_SDBID,FLD_SDBNAME,");
			sql.append("FLD_STBNAME,");
			sql.append("FLD_TDBID,FLD_TDBNAME,");
			sql.append("FLD_TTBNAME,");
			sql.append("FLD_DATANUM,FLD_DESCR");
			sql.append(")");
			// Fifteen placeholders in the column order above; the indexes bound in the other
			// saveList must follow this order.
			sql.append("values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			prst = conn.prepareStatement(sql.toString());
			DataLogger.saveList(prst,dataLogList);
		} catch (Exception ex) {
			throw new DtiException(ex);
		} finally {
			try {
				if (prst != null)
					prst.close();
			} catch (SQLException e) {
				// 忽略prst异常
			}
		}
	}
	
	/**
	 * No commit is issued here, so whether the rows persist depends on the connection's commit
	 * mode.
	 */
	public static void saveList(PreparedStatement prst,List<DataLog> dataLogList) throws DtiException {
		try {
			for (DataLog dataLog : dataLogList) {
				//DATA_LOG_ID
				prst.setString(1, dataLog.getDataLogId());

				//LEVEL
				prst.setString(2,dataLog.getLevel());

				//TIME
				Timestamp time = new Timestamp(dataLog.getTime());
				// The record's time is taken as milliseconds since the epoch.
				prst.setTimestamp(3, time);

				//MODULEID
				prst.setString(4,dataLog.getModuleId());
				
				//MODULENAME
				prst.setString(5,dataLog.getModuleName());

				//TASKID
				prst.setString(6,dataLog.getTaskId());

				//TASKNAME
				prst.setString(7,dataLog.getTaskName());
				
				//SDBID
				prst.setString(8,dataLog.getsDbId());

				//SDBNAME
				prst.setString(9,dataLog.getsDbName());
				
				//STBNAME
				prst.setString(10,dataLog.getsTbName());

				//TDBID
				prst.setString(11,dataLog.gettDbId());
				
				//TDBNAME
				prst.setString(12,dataLog.gettDbName());
				
				//TTBNAME
				prst.setString(13,dataLog.gettTbName());
				
				//DATANUM
				prst.setInt(14,dataLog.getDataNum());
				
				//DESCR
				prst.setString(15,dataLog.getDescr());
				
				prst.addBatch();
			}
			// All rows go to the database in one executeBatch; an empty list still executes an
			// empty batch.
			prst.executeBatch();
		} catch (Exception ex) {
			throw new DtiException(ex);
		}
	}

	public static void save(Connection conn,DataLog dataLog) throws DtiException {
		List<DataLog> dataLogList = new ArrayList<DataLog>();
		dataLogList.add(dataLog);
		DataLogger.saveList(conn,dataLogList);
	}
	
	public static void save(PreparedStatement prst,DataLog dataLog) throws DtiException {
		List<DataLog> dataLogList =new ArrayList<DataLog>();
		dataLogList.add(dataLog);
		DataLogger.saveList(prst,dataLogList);
	}
}
