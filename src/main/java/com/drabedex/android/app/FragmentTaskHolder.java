package com.drabedex.android.app;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.utils.system.android.fragment.dialog.DialogTag;

/**
 * Реализация для управления task'ом для fragment'ов.
 *
 * @param <Param>  Входящие данные.
 * @param <Result> Данные для результата выполнения.
 */
public final class FragmentTaskHolder<Param, Result> implements Task2<Param, Result>
{
  Fragment fragment;
  private Param params;

  /**
   * Создать экземпляр класо управления таск'ом для фрагмента.
   *
   * @param fragment Fragment.
   */
  public FragmentTaskHolder(Fragment fragment)
  {
    this.fragment = fragment;
    // Arguments may be missing. In that case params stays null until getParams finds them.
    Bundle bundle = fragment.getArguments();
    if (bundle != null && bundle.containsKey("ARG_FRAGMENT_PARAMS"))
    {
      //noinspection unchecked
      params = (Param) bundle.get("ARG_FRAGMENT_PARAMS");
    }
  }

  /**
   * Оповестить вызвавшую фрагмент активность о результатах работы.
   * <p/>
   * Метод проверяет, что activity реализует {@link ResultListener}, и
   * передаёт результат работы в {@link ResultListener#onResult(DialogTag, Object)}.
   * <p/>
   * Уточнение! Для результата передаётся тэг, полученный для данного fragment'а.
   *
   * @param result Результат работы task'а.
   */
  public final void deliverResult(Result result)
  {
    // The result is dropped when there is no fragment, or when the fragment is no longer attached
    // to an activity.
    if (fragment == null)
    {
      return;
    }

    FragmentActivity activity = fragment.getActivity();
    if (activity == null)
    {
      return;
    }

    if (activity instanceof ResultListener)
    {
      // This is a raw cast, so the result is not checked against the listener's result type.
      ResultListener listener = (ResultListener) activity;
      DialogTag tag = DialogTag.of(fragment);
      // The root of the fragment's tag is passed, or null when the fragment has none.
      listener.onResult(tag != null ? tag.root : null, result);
    }
    else
    {
      // An activity without ResultListener fails here instead of losing the result silently.
      throw new RuntimeException("Activity must implement FragmentListener");
    }
  }

  /**
   * Получить входящие данные task'а.
   *
   * @return Текущие данные в виде Param.
   */
  public final Param getParams()
  {
    // Arguments are read again only while params is null, so arguments set after construction are
    // still found. Once found, the value is cached.
    if (params == null && fragment != null)
    {
      Bundle bundle = fragment.getArguments();
      if (bundle != null && bundle.containsKey("ARG_FRAGMENT_PARAMS"))
      {
        //noinspection unchecked
        params = (Param) bundle.get("ARG_FRAGMENT_PARAMS");
      }
    }

    return params;
  }
}
