/*
 * Maintains a goal expression as an id-ordered list of variables, each read through its first nine
 * coefficients, plus the inherited constant. pickPivot chooses an entering variable, updateFromRow
 * folds another row into this one, and addVariable and removeVariable keep the list and each
 * variable's inSolver flag in step. The shared cursor is repointed at whichever variable is being
 * read, and nothing here assigns cursor, variables or variablesCopy, so they must be set before
 * use.
 */
package unnamed;

import java.util.Arrays;

public final class GoalSolver extends Goal {
    public GoalVariable[] variables;
    public GoalVariable[] variablesCopy;
    public int size;
    public BoundsWrapper cursor;

    public GoalSolver(SolverCache candidateSelectorConfig) {
        super(candidateSelectorConfig);
    }

    @Override
    public final GoalVariable pickPivot(boolean[] rowMask) {
        int best = -1;
        outer:
        for (int i = 0; i < size; i++) {
            GoalVariable c = variables[i];
            if (rowMask[c.id]) {
                continue;
            }
            BoundsWrapper k = cursor;
            k.variable = c;
            if (best == -1) {
                // Until a first candidate exists, variables that are all zero or that lead with a
                // positive value are skipped.
                for (int p = 8; p >= 0; p--) {
                    float val = ((GoalVariable) k.variable).coefficients[p];
                    if (val > 0) {
                        continue outer;
                    } else if (val < 0) {
                        best = i;
                        continue outer;
                    }
                }
            } else {
                GoalVariable bestVariableYet = variables[best];
                for (int p = 8; p >= 0; p--) {
                    float val = bestVariableYet.coefficients[p];
                    float value = ((GoalVariable) k.variable).coefficients[p];
                    if (value == val) {
                        continue;
                    }
                    if (value < val) {
                        best = i;
                        continue outer;
                    }
                    continue outer;
                }
            }
        }
        if (best == -1) {
            return null;
        }
        return variables[best];
    }

    @Override
    public final boolean isEmpty() {
        return size == 0;
    }

    @Override
    public final void updateFromRow(EquationSystem c, Goal e, boolean f) {
        GoalVariable k = e.variable;
        if (k == null) {
            return;
        }
        float[] coeffs = k.coefficients;
        HomeItemEditor var = e.editor;
        int i = var.getItemType();
        for (int i2 = 0; i2 < i; i2++) {
            GoalVariable c2 = var.getItemAt(i2);
            float value = var.getWeightAt(i2);
            BoundsWrapper boundsWrapper = cursor;
            boundsWrapper.variable = c2;
            if (c2.inSolver) {
                boolean g = true;
                for (int p = 0; p < 9; p++) {
                    ((GoalVariable) boundsWrapper.variable).coefficients[p] = (((GoalVariable) boundsWrapper.variable).coefficients[p] + (coeffs[p] * value));
                    // Sums below 0.0001 in magnitude snap to zero; for example, -1 plus 2 times
                    // 0.5 gives 0. A variable whose nine coefficients all end at zero is removed
                    // through the cursor's solver.
                    if (Math.abs(((GoalVariable) boundsWrapper.variable).coefficients[p]) < 0.0001f) {
                        ((GoalVariable) boundsWrapper.variable).coefficients[p] = 0;
                    } else {
                        g = false;
                    }
                }
                if (g) {
                    ((GoalSolver) boundsWrapper.solver).removeVariable((GoalVariable) boundsWrapper.variable);
                }
            } else {
                // A variable not yet present has its coefficients overwritten rather than added
                // to, and is then inserted.
                for (int j = 0; j < 9; j++) {
                    float amount = coeffs[j];
                    if (amount != 0) {
                        float equals = value * amount;
                        if (Math.abs(equals) < 0.0001f) {
                            equals = 0;
                        }
                        ((GoalVariable) boundsWrapper.variable).coefficients[j] = equals;
                    } else {
                        ((GoalVariable) boundsWrapper.variable).coefficients[j] = 0;
                    }
                }
                addVariable(c2);
            }
            constant += (e.constant * value);
        }
        removeVariable(k);
    }

    public final void addVariable(GoalVariable c) {
        // Doubles capacity when full; an array of length zero would stay empty and overflow on the
        // store below.
        if (size + 1 > variables.length) {
            variables = Arrays.copyOf(variables, variables.length * 2);
            variablesCopy = Arrays.copyOf(variables, variables.length * 2);
        }
        variables[size] = c;
        size += 1;
        // Appending in increasing id order needs no extra work. Only an id smaller than the
        // previous last entry triggers a re-sort of the live prefix through variablesCopy with
        // PositionComparator(5).
        if (size > 1 && variables[size - 2].id > c.id) {
            for (int i = 0, size = this.size; i < size; i++) {
                variablesCopy[i] = variables[i];
            }
            Arrays.sort(variablesCopy, 0, this.size, new PositionComparator(5));
            for (int i = 0; i < this.size; i++) {
                variables[i] = variablesCopy[i];
            }
        }
        c.inSolver = true;
        c.addToGoal(this);
    }

    public final void removeVariable(GoalVariable v) {
        // Shifts later entries left to keep the order and removes only the first match; an absent
        // variable is ignored and keeps its inSolver flag.
        for (int i = 0; i < size; i++) {
            if (variables[i] == v) {
                for (int j = i; j < size - 1; j++) {
                    variables[j] = variables[j + 1];
                }
                size -= 1;
                v.inSolver = false;
                return;
            }
        }
    }

    @Override
    public final String toString() {
        // Produces " goal -> (constant) : " followed by each variable as rendered through the
        // cursor.
        String name = this.constant + ") : ";
        for (int i = 0, s = size; i < s; i++) {
            cursor.variable = variables[i];
            name += cursor + " ";
        }
        return " goal -> (" + name;
    }
}
