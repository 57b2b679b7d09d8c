/*
 * Dagger factory whose untyped delegate is read as an ApplicationHolder for caseIndex 0, returning
 * its null-checked application, and as a ModuleHolder for any other index, returning
 * module.instance.
 */
package app.db.migrations;

import app.di.ModuleHolder;

public final class ApplicationProvider implements dagger.internal.Factory {
   public final int caseIndex;
   public final java.lang.Object delegate;
   public ApplicationProvider(int caseIndex, java.lang.Object delegate) {
      this.caseIndex = caseIndex;
      this.delegate = delegate;
   }
   @java.lang.Override
   public final java.lang.Object get() {
      switch(this.caseIndex) {
         case 0: {
               var application = ((ApplicationHolder)delegate).application;
               dagger.internal.Preconditions.checkNotNullFromProvides(application);
               return application;
         }
         // Unlike case 0, this branch applies no null check to the value it returns.
         default: return ((ModuleHolder)delegate).module.instance;
      }
   }
}
