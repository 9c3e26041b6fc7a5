package unnamed;

import androidx.constraintlayout.core.SolverVariable;

/**
 * Variable cache of the solver's linked variable lists: the variables indexed by their id. It stands for
 * constraintlayout's Cache, whose mIndexedVariables the library keeps package-private.
 */
public final class Cache {
    public SolverVariable[] mIndexedVariables = new SolverVariable[32];
}
