/*
 * Core expression that is TRUE only while the item-details context id is among the active
 * contexts; it selects the text-editing handlers.
 */
package unnamed;

import java.util.Set;

import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.Expression;
import org.eclipse.core.expressions.ExpressionInfo;
import org.eclipse.core.expressions.IEvaluationContext;

class ItemDetailsActiveExpression extends Expression {

	final MenuBarAdvisor advisor;

	ItemDetailsActiveExpression(MenuBarAdvisor advisor){
		this.advisor = advisor;
	}

	@Override
	public void collectExpressionInfo(ExpressionInfo info) {
		super.collectExpressionInfo(info);
		// Declared so the evaluation service evaluates this again whenever the active contexts
		// change.
		info.addVariableNameAccess("activeContexts");
	}

	@Override
	public EvaluationResult evaluate(IEvaluationContext context) {
		Set activeContexts =  (Set) context.getVariable("activeContexts");
		// A missing variable, read as null, yields FALSE.
		return EvaluationResult.valueOf(activeContexts != null && activeContexts.contains("com.fensalix.bfolders.itemDetailsContext"));
	}

}
