/*
 * Read-only record of one balance change. No constructor or setter assigns its private fields, so
 * they can only be filled by reflection.
 */
package com.fenrobex.user.common.bean;

/**
 * One change of the patient's mobile-data (flow) balance: operationId 1 adds addValue, any other
 * operation takes reduceValue off; operation describes it and time is when it happened.
 */
public class FlowBean {
	/**
	 * Boxed, so a value that was never filled in is null, and unboxing it throws
	 * NullPointerException.
	 */
	private Integer id;
	private Integer operationId;
	private String operation;
	private Integer addValue;
	private Integer reduceValue;
	private String time;

	public Integer getId() {
		return id;
	}

	public Integer getOperationId() {
		return operationId;
	}

	public String getOperation() {
		return operation;
	}

	public Integer getAddValue() {
		return addValue;
	}

	public Integer getReduceValue() {
		return reduceValue;
	}

	public String getTime() {
		return time;
	}
}
