/*
 * STAND-IN for the payment service that PayBaseActivity.pay hands an order to; the real one
 * can't be had. It takes no money and answers "unpaid", unless a test's own call to
 * answerPaid(true) makes it answer "paid".
 */
package com.example.pay;

public class PayService {

	private static boolean answerPaid;

	/**
	 * @return true when the order counts as paid
	 */
	public static boolean pay(String orderInfo) {
		return answerPaid;
	}

	/**
	 * For tests only: what pay() answers from now on.
	 */
	public static void answerPaid(boolean paid) {
		answerPaid = paid;
	}
}
