/*
 * Saves calculator operations through the application's DAO session and reads them back by id
 * order. Callers get the newest entry, or the neighbour on either side of a given id, to step
 * through history.
 */
package com.cyrivio.calculator.util;

import com.cyrivio.calculator.OperationDao;
import com.cyrivio.calculator.app.Calculator;
import com.cyrivio.calculator.database.Operation;

import java.util.List;

public class SQLiteFunctions {

	public static Operation insertNewOperation(String operationStr, double result) {
		Operation operation = new Operation();
		operation.setOperationStr(operationStr);
		operation.setResult(result);
		// The timestamp is wall-clock time in milliseconds at the moment of insertion.
		operation.setTimestamp(System.currentTimeMillis());
		Calculator.getApplicationInstance().getDaoSession().getOperationDao().insertOrReplace(operation);
		return operation;
	}

	public static Operation getLatestOperation() {
		List<Operation> operationList = Calculator.getApplicationInstance().getDaoSession().getOperationDao().queryBuilder()
				.orderDesc(OperationDao.Properties.Id)
				.list();
		// With an empty table, the else branch returns a placeholder instead of null.
		if (operationList != null && operationList.size() > 0) return operationList.get(0);
		else {
			// This placeholder has id 0, an empty expression, result 0 and timestamp 0. It is
			// never written to the database.
			return new Operation(0L, "", 0d, 0L);
		}
	}

	/**
	 * Returns the row with the smallest id above the given one, or null when none exists. limit(1)
	 * keeps unique() to at most one row.
	 */
	public static Operation getNextOperation(Long id) {
		return Calculator.getApplicationInstance().getDaoSession().getOperationDao().queryBuilder()
				.where(OperationDao.Properties.Id.gt(id))
				.orderAsc(OperationDao.Properties.Id)
				.limit(1)
				.unique();
	}

	/**
	 * Mirror of getNextOperation: returns the largest id below the given one, or null at the
	 * oldest entry.
	 */
	public static Operation getPreviousOperation(Long id) {
		return Calculator.getApplicationInstance().getDaoSession().getOperationDao().queryBuilder()
				.where(OperationDao.Properties.Id.lt(id))
				.orderDesc(OperationDao.Properties.Id)
				.limit(1)
				.unique();
	}

}
