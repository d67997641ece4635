package com.drabedex.android.app;

/**
 * Фабрика для {@link Task2} объектов.
 * <p>
 * Для определения принадлежности объектов одному классу используется метод {@link #equals(Object)}.
 */
public final class TaskFactory<Param, Result>
{
  /**
   * Класс Task2.
   */
  private Class<? extends Task2<Param, Result>> taskClass;

  /**
   * Ключ на основе хэш-кода класса Task2.
   */
  String hashKey;

  /**
   * Создать фабрику для создания {@link Task2 Task2} наследников.
   *
   * @param taskClass Класс Task2.
   */
  public TaskFactory(Class<? extends Task2<Param, Result>> taskClass)
  {
    // A null class is allowed; createInstance then always returns null.
    this.taskClass = taskClass;
    // The key depends only on the class hash, so factories for the same class get the same key and
    // a null class gives "0".
    hashKey = String.valueOf(taskClass != null ? taskClass.hashCode() : 0);
  }

  /**
   * Создание экземпляра Task2 по классу переданному в конструкторе.
   *
   * @return Экземпляр {@link Task2}.
   */
  public final Task2<Param, Result> createInstance()
  {
    // newInstance needs a public no-argument constructor; any failure is printed and turned into a
    // null result.
    try
    {
      if (taskClass != null)
        return taskClass.newInstance();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Проверить класс задачи, используемой в фабрике на равенство.
   *
   * @param o TaskFactory для сравнения.
   * @return true, если классы задач совпадают.
   */
  @Override
  public final boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (o == null || getClass() != o.getClass())
    {
      return false;
    }

    TaskFactory that = (TaskFactory) o;

    // Two factories are equal only when they hold the same task class, or both hold null.
    if (taskClass != null ? !taskClass.equals(that.taskClass) : that.taskClass != null)
    {
      return false;
    }

    return true;
  }
}
