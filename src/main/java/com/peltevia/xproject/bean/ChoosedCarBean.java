/*
 * Carries the user's three-level car choice, each level as a display name with its id, between
 * screens; being Serializable lets it travel in an Intent or a Bundle.
 */
package com.peltevia.xproject.bean;

import java.io.Serializable;

/**
 * The car series, brand and model the user chose, with their ids.
 */
public class ChoosedCarBean implements Serializable {
	/**
	 * Every field is a String or an int, so default serialization covers the whole object; adding
	 * a field of a non-serializable type would make writing it fail.
	 */
	private String carSeries;
	private int carSeriesId;
	private String carBrand;
	private int carBrandId;
	private String carModel;
	private int carModelId;

	public String getCarSeries() {
		return carSeries;
	}

	public void setCarSeries(String carSeries) {
		this.carSeries = carSeries;
	}

	public int getCarSeriesId() {
		return carSeriesId;
	}

	public void setCarSeriesId(int carSeriesId) {
		this.carSeriesId = carSeriesId;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public int getCarBrandId() {
		return carBrandId;
	}

	public void setCarBrandId(int carBrandId) {
		this.carBrandId = carBrandId;
	}

	public String getCarModel() {
		return carModel;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public int getCarModelId() {
		return carModelId;
	}

	public void setCarModelId(int carModelId) {
		this.carModelId = carModelId;
	}
}
