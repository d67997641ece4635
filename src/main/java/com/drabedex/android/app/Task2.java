package com.drabedex.android.app;

/**
 * Интерфейс, обозначающий что класс является задачей, то есть результат
 * выполнения синхронной или асинхронной работы.
 * <p/>
 * Ожидается что класс будет создан с помощью конструктора по-умолчанию,
 * поэтому все типы параметров и результата объявляются в виде generics.
 *
 * @param <Param>  Параметры task'а.
 * @param <Result> Результаты task'а.
 */
@SuppressWarnings("UnusedDeclaration")
public interface Task2<Param, Result>
{
}
