package com.drabedex.android.app;

/**
 * Интерфейс обозначающий, что объект может проверить своё валидность, то есть корректность
 * всех данных в нём.
 */
public interface Validatable
{
	/**
	 * Проверить, корректны ли все данные.
	 * @return true - если данные проходят проверку.
	 */
	boolean isValid();
}
