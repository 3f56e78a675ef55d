/*
 * A mutable pair of doubles whose arithmetic returns new objects, so cc, cut and sum never change
 * either operand.
 */
package com.peltevia.xproject.common;

/**
 * Complex number for RecordAudio's FFT.
 */
public class Complex {
	public double real;
	public double image;

	public Complex() {
	}

	public Complex(double real) {
		this.real = real;
	}

	public Complex(double real, double image) {
		this.real = real;
		this.image = image;
	}

	/** Product of this and c. */
	public Complex cc(Complex c) {
		// Example: (1+2i) times (3+4i) gives real 3-8=-5 and image 4+6=10.
		return new Complex(real * c.real - image * c.image, real * c.image + image * c.real);
	}

	/** Difference this - c. */
	public Complex cut(Complex c) {
		return new Complex(real - c.real, image - c.image);
	}

	/** Sum this + c. */
	public Complex sum(Complex c) {
		return new Complex(real + c.real, image + c.image);
	}

	/** The magnitude, rounded down. */
	public int getIntValue() {
		// The cast truncates, so (3,4) gives 5 and (1,1) gives 1.
		return (int) Math.sqrt(real * real + image * image);
	}
}
