/*
 * Core expression that is the exact complement of FolderTreeActiveExpression: TRUE unless the
 * active contexts contain the folder-tree context id.
 */
package unnamed;

import java.util.Set;

import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.Expression;
import org.eclipse.core.expressions.ExpressionInfo;
import org.eclipse.core.expressions.IEvaluationContext;

class FolderTreeInactiveExpression extends Expression{

	final MenuBarAdvisor advisor;

	FolderTreeInactiveExpression(MenuBarAdvisor advisor) {
		this.advisor = advisor;
	}

	@Override
	public void collectExpressionInfo(ExpressionInfo info) {
		super.collectExpressionInfo(info);
		// Lets the evaluation service evaluate this again when the active-context set changes.
		info.addVariableNameAccess("activeContexts");
	}

	@Override
	public EvaluationResult evaluate(IEvaluationContext context) {
		@SuppressWarnings("unchecked")
		Set<String> activeContexts =  (Set<String>) context.getVariable("activeContexts");
		// A missing variable, read as null, counts as "not in the folder tree" and yields TRUE.
		return EvaluationResult.valueOf(activeContexts == null || !activeContexts.contains("com.fensalix.bfolders.folderTreeContext"));
	}

}
