/*
 * One unit of background work taking varargs parameters and returning a result.
 */
package com.zenritro.statistics.core.task;

import com.zenritro.statistics.exception.DetailedException;

public abstract interface Job<Param, Result>
{
  public abstract Result run(Param...paramVarArgs)
    throws DetailedException;
}
