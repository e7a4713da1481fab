/*
 * Keeps a one-to-one pairing of source and destination tables and, for each source table, a map
 * from source column names to destination column names, and tells registered MatchListener objects
 * when that pairing changes. A pair must be added with addTable before addReference can attach
 * columns to its source side. Each add, remove and clear method that changes something then calls
 * the private fireDataChanged, unless setAutoFire(false) has muted it. Table lookups scan the
 * TableInfo lists ignoring case, but the name maps and references are keyed by the exact spelling
 * the table was added with, so removeTable and the reference methods first swap the caller's
 * spelling for the stored one. Default serialization keeps the pairing but drops the listeners,
 * and clone builds an independent copy without them.
 */
package com.symelio.dti.common.obj;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 类功能描述：该类实现Serializable接口, 又考虑到某些属性不需要也不适合被序列化,
 *        如：listeners, 为了将其排除在序列化之外,使用transient关键字申明。
 *        默认情况下, 系统设定在进行某些改变后, 将激发改变事件。但是为了某些功能需要模块能阻止
 *        改变事件的传播, 故申明一个参数autoFire,可以通过相应的方法对其进行控制。
 */
public class MatchInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = -84L;

	/**
	 * Source tables in the order they were added; addTable and removeTable change it together with
	 * dTblInfos, one entry on each side.
	 */
	private Vector<TableInfo> sTblInfos = null;

	private Vector<TableInfo> dTblInfos = null;

	/**
	 * Source table name to destination table name, keyed by the exact spelling passed to addTable.
	 */
	private Hashtable<String, String> sdTblName = null;

	/**
	 * Reverse of sdTblName, so a destination name finds its source without scanning the lists.
	 */
	private Hashtable<String, String> dsTblName = null;

	// 每个源表对应一个源表列名与目的表列名的映射,
    // 所以就有多个源表对应多个列名映射。
	private Hashtable<String, Hashtable<String, String>> references = null;

	private int sDBType;

	private int dDBType;

	/**
	 * Registered listeners; transient, so a deserialized copy has none until addMatchListener is
	 * called again.
	 */
	private transient Vector<MatchListener> listeners = null;

	/**
	 * Transient: readObject sets it back to true after deserialization.
	 */
	private transient boolean autoFire = true;

	/**
	 * 基本参数注释: MatchInfo构造函数
	 */
	public MatchInfo() {

	}

	/**
	 * 方法功能描述: 是否存在某个一表, 注意: 忽略大小写
	 *
	 * @param sendTableName
	 * @return
	 */
	public boolean existsTableSend(String sendTableName) {
		// A null list means no table has been added yet; the scan uses equalsIgnoreCase, so
		// "ORDERS" matches a table stored as "orders".
		if (sTblInfos == null)
			return false;
		if (sendTableName == null)
			return false;

		for (int i = 0; i < sTblInfos.size(); i++) {
			if (sendTableName.equalsIgnoreCase(sTblInfos.get(i).getTableName()))
				return true;
		}

		return false;
	}

	/**
	 * 方法功能描述: 是否存在某个一表, 注意: 忽略大小写
	 *
	 * @param recvTableName
	 * @return
	 */
	public boolean existsTableRecv(String recvTableName) {
		if (dTblInfos == null)
			return false;
		if (recvTableName == null)
			return false;

		for (int i = 0; i < dTblInfos.size(); i++) {
			if (recvTableName.equalsIgnoreCase(dTblInfos.get(i).getTableName()))
				return true;
		}

		return false;
	}

	/**
	 * 方法功能描述: 根据表名获取源表
	 *
	 * @param sendTableName
	 * @return
	 */
	public TableInfo getTableSend(String sendTableName) {
		// Returns the stored TableInfo itself, so changes to its columns are seen by every later
		// lookup.
		if (sTblInfos == null)
			return null;

		if (sendTableName == null)
			return null;

		for (int i = 0; i < sTblInfos.size(); i++) {
			if (sendTableName.equalsIgnoreCase(sTblInfos.get(i).getTableName()))
				return sTblInfos.get(i);
		}

		return null;
	}

	/**
	 * Finds a destination table by name ignoring case, giving null for a null name, no list yet or
	 * no match.
	 */
	public TableInfo getTableRecv(String recvTableName) {
		if (dTblInfos == null)
			return null;

		if (recvTableName == null)
			return null;

		for (int i = 0; i < dTblInfos.size(); i++) {
			if (recvTableName.equalsIgnoreCase(dTblInfos.get(i).getTableName()))
				return dTblInfos.get(i);
		}

		return null;
	}

	/**
	 * 方法功能描述: 根据源表名称获取源表列清单
	 *
	 * @param sTblName
	 * @return
	 */
	public Vector<String> getSColNamesBySTblName(String sTblName) {
		if (sTblName == null)
			return null;

		if (getTableSend(sTblName) == null)
			return null;

		return getTableSend(sTblName).listColumnNames();
	}

	/**
	 * 方法功能描述: 根据源表名称获取源表列的所对应的目的列名
	 *
	 * @param sTblName
	 * @return
	 */
	public Vector<String> getDColNamesBySTblName(String sTblName) {
		if (sTblName == null)
			return null;

		Vector<String> sColNames = getSColNamesBySTblName(sTblName);

		if (sColNames == null)
			return null;

		Vector<String> dColNames = new Vector<String>();

		// Destination names come out in source column order and unmapped columns are skipped: with
		// columns [id, name, age] and references {id=ID, age=AGE} the result is [ID, AGE].
		for (int i = 0; i < sColNames.size(); i++) {
			if (getMatchColumnName(sTblName, sColNames.get(i)) != null)
				dColNames.addElement(getMatchColumnName(sTblName, sColNames
						.get(i)));
		}

		return dColNames;
	}

	/**
	 * 方法功能描述: 添加表匹配
	 *
	 * @param sti
	 * @param dti
	 */
	public void addTable(TableInfo sti, TableInfo dti) {
		if (sti == null || dti == null)
			return;

		// A name already present on its side rejects the whole pair, which keeps each table in at
		// most one pairing.
		if (existsTableSend(sti.getTableName())
				|| existsTableRecv(dti.getTableName()))
			return;

		if (sTblInfos == null)
			sTblInfos = new Vector<TableInfo>();

		if (dTblInfos == null)
			dTblInfos = new Vector<TableInfo>();

		if (sdTblName == null)
			sdTblName = new Hashtable<String, String>();

		if (dsTblName == null)
			dsTblName = new Hashtable<String, String>();

		sTblInfos.addElement(sti);

		dTblInfos.addElement(dti);

		sdTblName.put(sti.getTableName(), dti.getTableName());

		dsTblName.put(dti.getTableName(), sti.getTableName());

		// 同时使得对应的引用指向为空
		if (references == null)
			references = new Hashtable<String, Hashtable<String, String>>();

		// Starts the source table with an empty column map, which addReference then fills.
		references.put(sti.getTableName(), new Hashtable<String, String>());

		// 激发数据变化事件
		fireDataChanged(sti);

	}

	/**
	 * 方法功能描述: 从各个表清单列表中删除一个源表名称
	 *
	 * @param sendTableName
	 */
	public void removeTable(String sendTableName) {
		if (sendTableName == null)
			return;

		if (!existsTableSend(sendTableName))
			return;

		// The name maps and references are keyed by the spelling given to addTable.
		sendTableName = getTableSend(sendTableName).getTableName();

		// 从源表集合中删除相应的源表
		sTblInfos.removeElement(getTableSend(sendTableName));

		// The paired destination name comes from sdTblName, which is why the spelling was
		// normalized first.
		String recvTableName = sdTblName.get(sendTableName);

		// 从目的表集合中删除相应的目的表
		dTblInfos.removeElement(getTableRecv(recvTableName));

		// 删除源表到目的表的表名映射
		sdTblName.remove(sendTableName);

		// 删除目的表到源表的表名映射
		dsTblName.remove(recvTableName);

		// 删除相应的列引用
		if (references != null) {
			if (references.get(sendTableName) != null) {
				// Emptying the inner map also empties it for any caller still holding it from
				// getTableReferences.
				references.get(sendTableName).clear();
			}

			references.remove(sendTableName);
		}

		// 激发数据变化事件
		fireDataChanged(getTableSend(sendTableName));
	}

	/**
	 * 方法功能描述: 删除所有映射信息
	 *
	 */
	public void clearAll() {
		// The maps and lists are emptied rather than replaced, so lists obtained earlier from
		// getSTblInfos or getDTblInfos become empty too; listeners get a null source.
		if (references != null)
			references.clear();

		if (sdTblName != null)
			sdTblName.clear();

		if (dsTblName != null)
			dsTblName.clear();

		if (sTblInfos != null)
			sTblInfos.clear();

		if (dTblInfos != null)
			dTblInfos.clear();

		// 激发数据变化事件
		fireDataChanged(null);
	}

	/**
	 * 方法功能描述: 添加一个列引用
	 *
	 * @param sTblName
	 * @param sColName
	 * @param dColName
	 * @return -1、参数为空或源表不存在; 0、添加成功; 1、目的列已被引用
	 */
	public int addReference(String sTblName, String sColName, String dColName) {
		if (sTblName == null || sColName == null || dColName == null)
			return -1;

		// 源表必须存在
		if (!existsTableSend(sTblName))
			return -1;
		// A reference added under "ORDERS" thus lands in the map that addTable created for
		// "orders".
		sTblName = getTableSend(sTblName).getTableName();

		if (references == null)
			references = new Hashtable<String, Hashtable<String, String>>();

		// 获取该表的目的列清单
		Vector<String> dColNames = getDColNamesBySTblName(sTblName);

		// 如果当前添加的引用已经在目的列清单中存在, 则不添加该引用
		if (dColNames.contains(dColName))
			return 1;

		// Reaching here means no listed source column of this table already points at dColName:
		// with {id=ID}, adding (name, ID) returned 1 above, while (name, NAME) continues. Putting
		// a source column that is already mapped replaces its old destination.
		Hashtable<String, String> matchCol = references.get(sTblName);

		if (matchCol == null)
			matchCol = new Hashtable<String, String>();

		matchCol.put(sColName, dColName);

		// Needed only when the map was just created; for an existing map it stores the same object
		// again.
		references.put(sTblName, matchCol);

		// 激发数据变化事件
		fireDataChanged(sColName);

		return 0;
	}

	/**
	 * 方法功能描述: 获取某个表(一般为源表)的所有匹配的列及其引用
	 *
	 * @param sTblName
	 * @return
	 */
	public Hashtable<String, String> getTableReferences(String sTblName) {
		if (sTblName == null)
			return null;

		if (references == null)
			references = new Hashtable<String, Hashtable<String, String>>();

		// Returns the live inner map, so edits through it skip addReference's duplicate check and
		// fire no event; the table name is looked up exactly, without case normalization.
		return references.get(sTblName);
	}

	/**
	 * 方法功能描述: 删除一个列引用
	 *
	 * @param sTblName
	 * @param sColName
	 */
	public void removeReference(String sTblName, String sColName) {
		if (sTblName == null || sColName == null)
			return;

		if (!existsTableSend(sTblName))
			return;
		sTblName = getTableSend(sTblName).getTableName();

		if (references == null)
			return;

		Hashtable<String, String> matchCol = references.get(sTblName);

		if (matchCol == null)
			return;

		// An event still fires even when the column had no mapping.
		matchCol.remove(sColName);

		// 激发数据变化事件
		fireDataChanged(sColName);
	}

	/**
	 * 方法功能描述: 清除与某个源表所有的引用
	 *
	 * @param sTblName
	 */
	public void clearSendTblReference(String sTblName) {
		if (sTblName == null)
			return;

		if (!existsTableSend(sTblName))
			return;
		sTblName = getTableSend(sTblName).getTableName();

		if (references == null)
			return;

		Hashtable<String, String> matchCol = references.get(sTblName);

		// The emptied map stays registered under the table name, so getTableReferences afterwards
		// returns an empty map rather than null.
		if (matchCol != null) {
			matchCol.clear();
			matchCol = null;
		}

		// 激发数据变化事件
		fireDataChanged(sTblName);
	}

	/**
	 * 方法功能描述: 根据源表和源列的名称获取与它匹配的目的列信息
	 *
	 * @param sTblName
	 * @param sColName
	 * @return
	 */
	public ColumnInfo getMatchColumnInfo(String sTblName, String sColName) {
		// Resolves source table to destination table through sdTblName, source column to
		// destination column through references, then reads the ColumnInfo from the destination
		// TableInfo; a null at any step gives null.
		if (sdTblName == null)
			return null;

		// 目的表名字
		String dTblName = sdTblName.get(sTblName);

		// 目的列名字
		String dColName = getMatchColumnName(sTblName, sColName);

		if (dColName == null)
			return null;

		// 目的表信息
		TableInfo dTblInfo = getTableRecv(dTblName);

		if (dTblInfo == null)
			return null;

		return dTblInfo.getColumnInfo(dColName);
	}

	/**
	 * 方法功能描述: 根据源表和源列的名称获取与它匹配的目的列名称
	 *
	 * @param sTblName
	 * @param sColName
	 * @return
	 */
	public String getMatchColumnName(String sTblName, String sColName) {
		if (sTblName == null || sColName == null)
			return null;

		if (!existsTableSend(sTblName))
			return null;
		sTblName = getTableSend(sTblName).getTableName();

		if (sdTblName == null)
			return null;

		if (references == null)
			return null;

		Hashtable<String, String> matchCol = references.get(sTblName);

		if (matchCol == null)
			return null;

		// Column names are matched exactly here, unlike table names.
		return matchCol.get(sColName);
	}

	/**
	 * 方法功能描述: 根据源表名称获取与它匹配的目的表名称
	 *
	 * @param sTblName
	 * @return
	 */
	public String getSendMatchTblName(String sTblName) {
		if (sTblName == null)
			return null;

		if (sdTblName == null)
			return null;

		// Exact-key lookup: the name must be spelled as it was passed to addTable.
		return sdTblName.get(sTblName);
	}

	/**
	 * 方法功能描述: 根据目的表名称获取与它匹配的源表名称
	 *
	 * @param dTblName
	 * @return
	 */
	public String getRecvMatchTblName(String dTblName) {
		if (dTblName == null)
			return null;

		if (dsTblName == null)
			return null;

		return dsTblName.get(dTblName);
	}

	/**
	 * 方法功能描述: 根据源表名称获取与它匹配的目的表信息
	 *
	 * @param sTblName
	 * @return
	 */
	public TableInfo getSendMatchTblInfo(String sTblName) {
		if (sTblName == null)
			return null;

		if (sdTblName == null)
			return null;

		String dTblName = sdTblName.get(sTblName);

		return getTableRecv(dTblName);
	}

	/**
	 * 方法功能描述: 根据目的表名称获取与它匹配的源表信息
	 *
	 * @param dTblName
	 * @return
	 */
	public TableInfo getRecvMatchTblInfo(String dTblName) {
		if (dTblName == null)
			return null;

		if (dsTblName == null)
			return null;

		String sTblName = dsTblName.get(dTblName);

		return getTableSend(sTblName);
	}

	/**
	 * 方法功能描述: 添加一个映射监听器
	 *
	 * @param ml
	 */
	public void addMatchListener(MatchListener ml) {
		if (ml == null)
			return;

		if (listeners == null)
			listeners = new Vector<MatchListener>();

		// A listener already registered, by equals, is not added twice, so it is told once per
		// change.
		if (listeners.contains(ml))
			return;

		listeners.addElement(ml);
	}

	/**
	 * 方法功能描述: 删除一个监听器
	 *
	 * @param ml
	 */
	public void removeMatchListener(MatchListener ml) {
		if (ml == null)
			return;

		if (listeners == null)
			return;

		listeners.removeElement(ml);
	}

	/**
	 * 方法功能描述: 模拟数据源发生变化, 激发数据变化事件
	 *
	 * @param source
	 */
	private void fireDataChanged(Object source) {
		// With autoFire off the data still changes but listeners are not told; the public
		// fireDataChanged can notify them once afterwards.
		if (!autoFire)
			return;

		if (listeners == null)
			return;

		for (int i = 0; i < listeners.size(); i++) {
			// Listeners are called in registration order on the caller's thread with what changed:
			// a TableInfo from addTable, a column name from addReference and removeReference, a
			// table name from clearSendTblReference, or null from clearAll and the public
			// fireDataChanged.
			listeners.get(i).fireDataChanged(source);
		}
	}

	/**
	 * 方法功能描述: 模拟数据源发生变化, 激发数据变化事件
	 *
	 */
	public void fireDataChanged() {

		// Forces one notification with a null source even when autoFire is off, then restores the
		// caller's setting.
		boolean oldState = this.autoFire;

		this.autoFire = true;

		fireDataChanged(null);

		this.autoFire = oldState;
	}

	/**
	 * 基本参数注释: 设置自动激发模式, 默认为true
	 *
	 * @param isAuto
	 */
	public void setAutoFire(boolean isAuto) {
		this.autoFire = isAuto;
	}

	/**
	 * 基本参数注释: 为了使MatchInfo类能被序列化而提供的方法
	 *
	 * @param ois
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private void readObject(java.io.ObjectInputStream ois) throws IOException,
			ClassNotFoundException {
		// Restores the tables, name maps, references and database types; listeners stay null.
		ois.defaultReadObject();
		this.autoFire = true;
	}

	/**
	 * 基本参数注释: 为了使MatchInfo类能被序列化而提供的方法
	 *
	 * @param oos
	 * @throws IOException
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
	}

	/**
	 * 基本参数注释: 设置源数据库类型
	 *
	 * @param sDBType
	 */
	public void setSDBType(int sDBType) {
		this.sDBType = sDBType;
	}

	/**
	 * 基本参数注释: 设置目的数据库类型
	 *
	 * @param dDBType
	 */
	public void setDDBType(int dDBType) {
		this.dDBType = dDBType;
	}

	public int getSDBType() {
		return this.sDBType;
	}

	public int getDDBType() {
		return this.dDBType;
	}

	/**
	 * Returns the live list, so changes made through it skip the name maps and fire no event.
	 */
	public Vector<TableInfo> getSTblInfos() {
		return sTblInfos;
	}

	public Vector<TableInfo> getDTblInfos() {
		return dTblInfos;
	}

	/**
	 * @see java.lang.Object#clone()
	 * 
	 *      方法功能描述: 克隆自身
	 */
	protected Object clone() throws CloneNotSupportedException {
		// Built with new rather than super.clone, so the copy starts with no listeners and
		// autoFire true.
		MatchInfo cloneMatchInfo = new MatchInfo();
		// 设置数据库类型
		cloneMatchInfo.sDBType = sDBType;
		cloneMatchInfo.dDBType = dDBType;

		// 克隆源表清单
		if (sTblInfos != null) {
			cloneMatchInfo.sTblInfos = new Vector<TableInfo>();
			for (int i = 0; i < sTblInfos.size(); i++) {
				// Each TableInfo is cloned, so column edits on the copy leave the original alone.
				cloneMatchInfo.sTblInfos.addElement((TableInfo) sTblInfos.get(i).clone());
			}
		}
		// 克隆目的表清单
		if (dTblInfos != null) {
			cloneMatchInfo.dTblInfos = new Vector<TableInfo>();
			for (int i = 0; i < dTblInfos.size(); i++) {
				cloneMatchInfo.dTblInfos.addElement((TableInfo) dTblInfos.get(i).clone());
			}
		}
		// 设置源表与目的表表名映射
		if (sdTblName != null)
			cloneMatchInfo.sdTblName = (Hashtable<String, String>) sdTblName.clone();

		// 设置目的表与源表表名映射
		if (dsTblName != null)
			cloneMatchInfo.dsTblName = (Hashtable<String, String>) dsTblName.clone();

		// 克隆列名映射
		if (references != null) {
			// Each inner column map is cloned as well, since Hashtable.clone of the outer map
			// alone would leave both objects sharing the same column maps.
			cloneMatchInfo.references = new Hashtable<String, Hashtable<String, String>>();
			Enumeration<String> keys = references.keys();
			// 源表名
			String key = null;
			while (keys.hasMoreElements()) {
				key = keys.nextElement();
				cloneMatchInfo.references.put(key, (Hashtable<String, String>) references.get(key)
						.clone());
			}
		}
		return cloneMatchInfo;
	}

	/**
	 * @see java.lang.Object#clone()
	 * 
	 *      方法功能描述: 克隆自身, 但是不抛出异常
	 */
	public MatchInfo getClone() {
		try {
			// Gives null instead of passing on a CloneNotSupportedException.
			return (MatchInfo) clone();
		} catch (CloneNotSupportedException ex) {
			return null;
		}
	}

	/**
	 * 方法功能描述: 检查源表字段是否全部选择映射
	 * 
	 * @return true 完成 false 未完成
	 */
	public boolean checkMatchCompleted() {
		// Complete means each source table has as many mapped source columns as it has columns: 3
		// columns with references for 2 gives false. No source tables gives true.
		for (int i = 0; sTblInfos != null && i < sTblInfos.size(); i++) {
			if (sTblInfos.get(i).getColCount() != getTableReferences(
					sTblInfos.get(i).getTableName()).keySet().size())
				return false;
		}
		return true;
	}

	/**
	 * 方法功能描述: 检查字段映射是否开始
	 * 
	 * @return true 已开始 false 未开始
	 */
	public boolean checkMatchStarted() {
		// Started as soon as one pair of tables exists, whether or not any column is mapped yet.
		if (dTblInfos == null || dTblInfos.size() <= 0)
			return false;
		return true;
	}
}
