/*
 * One constant per switchable page, with no data beyond name and ordinal.
 */
package com.cyrivio.calculator.enums;

/**
 * The pages MainActivity.replaceFragment can show.
 */
public enum FragmentTags {
	CalculatorFragment,
	FeedBackFragment,
	AboutUsFragment,
	PrivacyPolicyFragment,
	ImprintFragment
}
