/*
 * Stand-in for the outside JDBC helper library (com.symelio.twutil): one column's metadata.
 */
package com.symelio.twutil.utils.bo;

public class Column {

	private String name;
	private String type;
	private int typeint;
	private long length;
	private boolean pk;
	/** true when the column is NOT NULL */
	private boolean nu;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getTypeint() {
		return typeint;
	}

	public void setTypeint(int typeint) {
		this.typeint = typeint;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public boolean isPK() {
		return pk;
	}

	public void setPK(boolean pk) {
		this.pk = pk;
	}

	public boolean isNU() {
		return nu;
	}

	public void setNU(boolean nu) {
		this.nu = nu;
	}
}
