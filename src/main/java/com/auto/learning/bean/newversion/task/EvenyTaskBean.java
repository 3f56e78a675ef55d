/*
 * Carries the daily task list with cost and remaining point counts as plain settable fields; items
 * stays null until setItems, which keeps the list it is given.
 */
package com.auto.learning.bean.newversion.task;

import java.util.ArrayList;

/**
 * 日常任务
 * 
 * 
 */
public class EvenyTaskBean {
	private ArrayList<TaskItem> items;
	private int costPoint;
	private int restPoint;

	public ArrayList<TaskItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<TaskItem> items) {
		this.items = items;
	}

	public int getCostPoint() {
		return costPoint;
	}

	public void setCostPoint(int costPoint) {
		this.costPoint = costPoint;
	}

	public int getRestPoint() {
		return restPoint;
	}

	public void setRestPoint(int restPoint) {
		this.restPoint = restPoint;
	}

}
