package unnamed;

import androidx.constraintlayout.core.SolverVariable;

/**
 * Variable cache of the solver's linked variable lists: the variables indexed by their id.
 */
public final class t6 {
    public SolverVariable[] e = new SolverVariable[32];
}
