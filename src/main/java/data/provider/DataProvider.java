/*
 * Supplies a new DataRuntime on each get() call, assembled from two config providers, a key source
 * provider and a stats provider. The three holder instances are fixed at construction, while the
 * stats and database providers come from the caller.
 */
package data.provider;

import config.ConfigValue;
import config.PrimaryConfigProvider;
import config.SecondaryConfigProvider;

import engine.DataRuntime;
import engine.KeySource;
import engine.KeySourceProvider;
import engine.StatsSource;

import framework.FrameworkProvider;

import injection.InjectionProvider;

public final class DataProvider implements InjectionProvider
{
   public final Object primaryProvider;
   public final Object secondaryProvider;
   public final Object keyProvider;
   public final Object statsProvider;
   public Object defaultProvider;

   public DataProvider(FrameworkProvider statsSourceProvider, FrameworkProvider dbProvider)
   {
      this.primaryProvider = PrimaryConfigProvider.Holder.INSTANCE;
      this.secondaryProvider = SecondaryConfigProvider.Holder.INSTANCE;
      this.keyProvider = KeySourceProvider.Holder.INSTANCE;
      this.statsProvider = statsSourceProvider;
      this.defaultProvider = dbProvider;
   }

   @Override
   public final Object get()
   {
      // The database provider is handed over unresolved, so the runtime obtains its value itself;
      // each field must hold a FrameworkProvider or the cast throws.
      return new DataRuntime((ConfigValue) ((FrameworkProvider) primaryProvider).get(), (ConfigValue) ((FrameworkProvider) secondaryProvider).get(), (KeySource) ((FrameworkProvider) keyProvider).get(), (StatsSource) ((FrameworkProvider) statsProvider).get(), (FrameworkProvider) defaultProvider);
   }
}
